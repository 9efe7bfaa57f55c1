/*
 * One-shot coroutine body that passes a saved note id from the chat state to a callback and then
 * clears that id. invokeSuspend reads savedNoteId from the Compose State it was given. If the id
 * is non-null, it calls onHint with it and then sets savedNoteId to null in the view model's
 * _uiState through a compareAndSet loop. Once the state reflects that write, a later run finds
 * null and does nothing.
 */
package app.assistant;

import androidx.compose.runtime.State;

public final class PendingHintCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Read-only view of the chat state; the field is typed State although the constructor and
     * create use MutableState.
     */
    public final androidx.compose.runtime.State $stateFlow$delegate;
    public final kotlin.jvm.functions.Function1 $onHint;
    public final AssistantChatViewModel $viewModel;

    public PendingHintCoroutine(androidx.compose.runtime.MutableState noteState, kotlin.jvm.functions.Function1 function1, AssistantChatViewModel assistantViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$stateFlow$delegate = noteState;
        this.$onHint = function1;
        this.$viewModel = assistantViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The cast is needed because the field is typed State while the constructor takes a
        // MutableState.
        return new PendingHintCoroutine((androidx.compose.runtime.MutableState) this.$stateFlow$delegate, this.$onHint, this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PendingHintCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // Read from the captured State rather than from _uiState, which is the target of the write
        // below.
        String savedNoteId = ((AssistantUiState) this.$stateFlow$delegate.getValue()).getSavedNoteId();
        if (savedNoteId != null) {
            this.$onHint.invoke(savedNoteId);
            kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = this.$viewModel._uiState;
            while (true) {
                AssistantUiState s = (AssistantUiState) mutableStateFlow.getValue();
                // Only the eighth field, savedNoteId, becomes null; messages, status, quota flag
                // and credits are kept from snapshot s.
                if (mutableStateFlow.compareAndSet(s, s.copy(s.getMessages(), s.getConversationId(), s.getStatus(), s.getErrorText(), s.getSending(), s.getLastQuestion(), s.getQuotaExceeded(), null, s.getRemainingCredits()))) {
                    break;
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
