/*
 * Advances spoken playback by one item as a coroutine body bound to an AssistantViewModel.
 * invokeSuspend reads the view model's _uiState and acts only when playing is set and the item
 * list is non-empty. If index is not yet on the last item, it stores index + 1 and then asks the
 * view model to speak that item. At the last item it clears playing instead. Each write is a
 * compareAndSet retry loop, so a concurrent update is re-read rather than overwritten.
 */
package app.assistant;

import java.util.List;

public final class AutoAdvanceCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * View model whose _uiState is read and written and whose speakItem is called; create hands it
     * to each new instance.
     */
    public final AssistantViewModel $controller;

    public AutoAdvanceCoroutine(AssistantViewModel assistantViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$controller = assistantViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each start gets a fresh instance bound to the same view model and the supplied
        // continuation.
        return new AutoAdvanceCoroutine(this.$controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AutoAdvanceCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumption value carries a failure; otherwise the value is ignored.
        kotlin.ResultKt.throwOnFailure(obj);
        AssistantViewModel assistantViewModel = this.$controller;
        kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = assistantViewModel._uiState;
        List items = ((ShellEchoUiState) mutableStateFlow.getValue()).getItems();
        if (((ShellEchoUiState) mutableStateFlow.getValue()).getPlaying() && !items.isEmpty()) {
            int index = ((ShellEchoUiState) mutableStateFlow.getValue()).getIndex();
            // With 3 items, index 2 or higher stops playback, while index 0 or 1 advances.
            if (index >= items.size() - 1) {
                while (true) {
                    ShellEchoUiState s = (ShellEchoUiState) mutableStateFlow.getValue();
                    if (mutableStateFlow.compareAndSet(s, s.copy(s.getLoading(), s.getLoaded(), s.getScope(), s.getScopeKey(), s.getTags(), s.getTopics(), s.getItems(), s.getIndex(), false))) {
                        break;
                    }
                }
            } else {
                int i = index + 1;
                while (true) {
                    ShellEchoUiState s = (ShellEchoUiState) mutableStateFlow.getValue();
                    if (mutableStateFlow.compareAndSet(s, s.copy(s.getLoading(), s.getLoaded(), s.getScope(), s.getScopeKey(), s.getTags(), s.getTopics(), s.getItems(), i, s.getPlaying()))) {
                        break;
                    }
                }
                // Called after the new index i has been stored, so the state already holds i when
                // speaking is requested.
                assistantViewModel.speakItem(i);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
