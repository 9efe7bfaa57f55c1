package app.assistant;

/**
 * State actions on AssistantChatViewModel: update a copy, reset, or retry the last question.
 */
public final class ClearStateFunction implements f8.a {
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
                    app.queue.V_2 mutableStateFlow = this.viewModel._uiState;
                    while (true) {
                        Object value = mutableStateFlow.getValue();
                        if (mutableStateFlow.k(value, AssistantUiState.copy((AssistantUiState) value, null, null, null, null, false, null, false, null, null, 447))) {
                            return S7.E_2.a;
                        }
                    }
                }
            case 1:
                {
                    app.queue.V_2 mutableStateFlow = this.viewModel._uiState;
                    while (true) {
                        Object value = mutableStateFlow.getValue();
                        // Builds a new AssistantUiState with Cleared status instead of copying the
                        // current value.
                        if (mutableStateFlow.k(value, new AssistantUiState(null, AssistantStatus.Cleared, 507))) {
                            return S7.E_2.a;
                        }
                    }
                }
            default:
                {
                    AssistantChatViewModel assistantViewModel = this.viewModel;
                    String lastQuestion = ((AssistantUiState) assistantViewModel._uiState.getValue()).lastQuestion;
                    // If no question has been asked yet, there is nothing to retry.
                    if (lastQuestion != null) {
                        // Asks the stored question again, with false as the second argument.
                        assistantViewModel.ask(lastQuestion, false);
                    }
                    return S7.E_2.a;
                }
        }
    }
}
