/*
 * Coroutine body that updates the conversations state and then asks
 * AssistantConversationsViewModel to load. The state write is a compareAndSet loop that keeps
 * items and loaded and sets the second copy argument to true. load is called only after that write
 * succeeds, so the updated state is already in place when loading begins.
 */
package app.assistant;

public final class RefreshCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * View model whose _uiState this coroutine writes and whose load it calls.
     */
    public final AssistantConversationsViewModel $viewModel;

    public RefreshCoroutine(AssistantConversationsViewModel assistantConversationsViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$viewModel = assistantConversationsViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new RefreshCoroutine(this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RefreshCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resumption value is rethrown before any state change.
        kotlin.ResultKt.throwOnFailure(obj);
        AssistantConversationsViewModel assistantConversationsViewModel = this.$viewModel;
        kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = assistantConversationsViewModel._uiState;
        while (true) {
            AssistantConversationsUiState s = (AssistantConversationsUiState) mutableStateFlow.getValue();
            // If another writer changed the state since getValue, the swap fails and the loop
            // retries with a fresh snapshot.
            if (mutableStateFlow.compareAndSet(s, s.copy(s.getItems(), true, s.getLoaded()))) {
                // Runs once, inside the branch where the write has succeeded.
                assistantConversationsViewModel.load();
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
