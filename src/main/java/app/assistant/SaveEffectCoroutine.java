/*
 * Coroutine body that starts the daily-review load when nothing has happened yet. It reads the
 * review state from the captured State and calls loadDailyReview(null) only when that state is
 * neither loaded nor loading. Once a load has begun or finished and the state shows it, running
 * the body again makes no request.
 */
package app.assistant;

import androidx.compose.runtime.State;

public final class SaveEffectCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final DailyReviewViewModel $viewModel;
    /**
     * Source of isLoaded and isLoading; create casts it back to MutableState for the new instance.
     */
    public final androidx.compose.runtime.State $stateFlow$delegate;

    public SaveEffectCoroutine(DailyReviewViewModel dailyReviewViewModel, androidx.compose.runtime.MutableState noteState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$viewModel = dailyReviewViewModel;
        this.$stateFlow$delegate = noteState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SaveEffectCoroutine(this.$viewModel, (androidx.compose.runtime.MutableState) this.$stateFlow$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveEffectCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        androidx.compose.runtime.State noteState = this.$stateFlow$delegate;
        // Both flags false, as in a fresh state, starts a load; if either one is true, the call is
        // skipped.
        if (!((DailyReviewUiState) noteState.getValue()).isLoaded() && !((DailyReviewUiState) noteState.getValue()).isLoading()) {
            this.$viewModel.loadDailyReview(null);
        }
        return kotlin.Unit.INSTANCE;
    }
}
