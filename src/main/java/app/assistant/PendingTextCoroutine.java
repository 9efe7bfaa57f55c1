package app.assistant;

import kotlin.ResultKt;

import s0.P0_2;

/**
 * Passes a saved note id to onText once, then replaces the review state with an updated copy.
 */
public final class PendingTextCoroutine extends Y7.i implements f8.e_2 {
    public final P0_2 $stateFlow$delegate;
    public final f8.c_2 $onText;
    public final DailyReviewViewModel $viewModel;

    public PendingTextCoroutine(s0.W_2 noteState, f8.c_2 function1, DailyReviewViewModel dailyReviewViewModel, W7.d_2 continuation) {
        super(2, continuation);
        this.$stateFlow$delegate = noteState;
        this.$onText = function1;
        this.$viewModel = dailyReviewViewModel;
    }

    @Override
    public final W7.d_2 create(Object obj, W7.d_2 continuation) {
        return new PendingTextCoroutine((s0.W_2) this.$stateFlow$delegate, this.$onText, this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PendingTextCoroutine) create((q8.D_2) obj, (W7.d_2) obj2)).invokeSuspend(S7.E_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        String savedNoteId = ((DailyReviewUiState) this.$stateFlow$delegate.getValue()).savedNoteId;
        // A null id means nothing is waiting. In that case neither the callback nor the state
        // update runs.
        if (savedNoteId != null) {
            // The callback runs before the state copy. If it throws, the id is left in the state.
            this.$onText.invoke(savedNoteId);
            app.queue.V_2 mutableStateFlow = this.$viewModel._state;
            // Retries until k returns true, reading the latest value each time so concurrent
            // updates are kept.
            while (true) {
                Object value = mutableStateFlow.getValue();
                if (mutableStateFlow.k(value, DailyReviewUiState.copy((DailyReviewUiState) value, false, false, null, 0, false, null, null, null, null, false, null, 1023))) {
                    break;
                }
            }
        }
        return S7.E_2.a;
    }
}
