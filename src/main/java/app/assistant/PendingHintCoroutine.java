package app.assistant;

import kotlin.ResultKt;

import s0.P0_2;

/**
 * Passes a saved note id to onHint once, then replaces the assistant state with an updated copy.
 */
public final class PendingHintCoroutine extends Y7.i implements f8.e_2 {
    public final P0_2 $stateFlow$delegate;
    public final f8.c_2 $onHint;
    public final AssistantChatViewModel $viewModel;

    public PendingHintCoroutine(s0.W_2 noteState, f8.c_2 function1, AssistantChatViewModel assistantViewModel, W7.d_2 continuation) {
        super(2, continuation);
        this.$stateFlow$delegate = noteState;
        this.$onHint = function1;
        this.$viewModel = assistantViewModel;
    }

    @Override
    public final W7.d_2 create(Object obj, W7.d_2 continuation) {
        return new PendingHintCoroutine((s0.W_2) this.$stateFlow$delegate, this.$onHint, this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PendingHintCoroutine) create((q8.D_2) obj, (W7.d_2) obj2)).invokeSuspend(S7.E_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        String savedNoteId = ((AssistantUiState) this.$stateFlow$delegate.getValue()).savedNoteId;
        // A null id means nothing is waiting. Then neither the callback nor the update runs.
        if (savedNoteId != null) {
            // The callback runs before the state copy. If it throws, the id is left in the state.
            this.$onHint.invoke(savedNoteId);
            app.queue.V_2 mutableStateFlow = this.$viewModel._uiState;
            // Retries until k returns true, re-reading the value so concurrent updates are kept.
            while (true) {
                Object value = mutableStateFlow.getValue();
                if (mutableStateFlow.k(value, AssistantUiState.copy((AssistantUiState) value, null, null, null, null, false, null, false, null, null, 383))) {
                    break;
                }
            }
        }
        return S7.E_2.a;
    }
}
