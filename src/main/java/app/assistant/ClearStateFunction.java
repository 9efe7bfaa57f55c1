/*
 * Zero-argument action bound to an AssistantChatViewModel; kind picks one of three effects on its
 * _uiState. Kind 0 clears the quota-exceeded flag, and kind 1 replaces the whole state with an
 * empty state whose status is Cleared. Any other kind resends the last question. The first two
 * keep retrying compareAndSet until their write lands.
 */
package app.assistant;

public final class ClearStateFunction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final AssistantChatViewModel viewModel;

    public ClearStateFunction(AssistantChatViewModel assistantViewModel, int kind) {
        this.kind = kind;
        this.viewModel = assistantViewModel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = this.viewModel._uiState;
                    while (true) {
                        AssistantUiState s = (AssistantUiState) mutableStateFlow.getValue();
                        // Only the seventh field, quotaExceeded, becomes false; every other field
                        // is copied from snapshot s, and a failed compareAndSet makes the loop
                        // read again.
                        if (mutableStateFlow.compareAndSet(s, s.copy(s.getMessages(), s.getConversationId(), s.getStatus(), s.getErrorText(), s.getSending(), s.getLastQuestion(), false, s.getSavedNoteId(), s.getRemainingCredits()))) {
                            return kotlin.Unit.INSTANCE;
                        }
                    }
                }
            case 1:
                {
                    kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = this.viewModel._uiState;
                    while (true) {
                        Object value = mutableStateFlow.getValue();
                        // The previous value is discarded entirely. Messages become an empty list;
                        // conversation id, last question, saved note id and remaining credits
                        // become null; error text becomes empty; sending and quotaExceeded become
                        // false.
                        if (mutableStateFlow.compareAndSet(value, new AssistantUiState(kotlin.collections.CollectionsKt.emptyList(), null, AssistantStatus.Cleared, "", false, null, false, null, null))) {
                            return kotlin.Unit.INSTANCE;
                        }
                    }
                }
            default:
                {
                    AssistantChatViewModel assistantViewModel = this.viewModel;
                    // Read once from the current state; if no question was recorded, nothing is
                    // sent, and false is passed to sendMessage as given.
                    String lastQuestion = ((AssistantUiState) assistantViewModel._uiState.getValue()).getLastQuestion();
                    if (lastQuestion != null) {
                        assistantViewModel.sendMessage(lastQuestion, false);
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
