package app.assistant;

import kotlin.ResultKt;

import s0.P0_2;

public final class SaveEffectCoroutine extends Y7.i implements f8.e_2 {
    public final DailyReviewViewModel $viewModel;
    public final P0_2 $stateFlow$delegate;

    public SaveEffectCoroutine(DailyReviewViewModel dailyReviewViewModel, s0.W_2 noteState, W7.d_2 continuation) {
        super(2, continuation);
        this.$viewModel = dailyReviewViewModel;
        this.$stateFlow$delegate = noteState;
    }

    @Override
    public final W7.d_2 create(Object obj, W7.d_2 continuation) {
        // Each start gets a new instance bound to the given continuation, carrying the same view
        // model and state.
        return new SaveEffectCoroutine(this.$viewModel, (s0.W_2) this.$stateFlow$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveEffectCoroutine) create((q8.D_2) obj, (W7.d_2) obj2)).invokeSuspend(S7.E_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure carried in obj before any state is read.
        ResultKt.throwOnFailure(obj);
        P0_2 noteState = this.$stateFlow$delegate;
        // Loads only when the state is neither loaded nor loading, so running the effect again
        // does not start a second load.
        if (!((DailyReviewUiState) noteState.getValue()).isLoaded && !((DailyReviewUiState) noteState.getValue()).isLoading) {
            DailyReviewViewModel.loadDailyReview(this.$viewModel);
        }
        return S7.E_2.a;
    }
}
