package app.assistant;

import kotlin.ResultKt;

/**
 * Updates the conversations state, then starts loading the conversations.
 */
public final class RefreshCoroutine extends Y7.i implements f8.e_2 {
    public final AssistantConversationsViewModel $viewModel;

    public RefreshCoroutine(AssistantConversationsViewModel assistantConversationsViewModel, W7.d_2 continuation) {
        super(2, continuation);
        this.$viewModel = assistantConversationsViewModel;
    }

    @Override
    public final W7.d_2 create(Object obj, W7.d_2 continuation) {
        return new RefreshCoroutine(this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RefreshCoroutine) create((q8.D_2) obj, (W7.d_2) obj2)).invokeSuspend(S7.E_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AssistantConversationsViewModel assistantConversationsViewModel = this.$viewModel;
        app.queue.V_2 mutableStateFlow = assistantConversationsViewModel._uiState;
        // The load is started only after k accepts the copy, and only once, because the method
        // returns inside the loop.
        while (true) {
            Object value = mutableStateFlow.getValue();
            if (mutableStateFlow.k(value, AssistantConversationsUiState.copy((AssistantConversationsUiState) value, true, false, 5))) {
                q8.F_2.w(androidx.lifecycle.V_2.l(assistantConversationsViewModel), null, null, new LoadConversationsJob(assistantConversationsViewModel, null), 3);
                return S7.E_2.a;
            }
        }
    }
}
