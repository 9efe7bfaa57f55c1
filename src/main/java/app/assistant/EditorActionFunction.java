/*
 * Action bound to a DailyReviewViewModel. Kind 0 resets the tenth state field, quotaExceeded, to
 * false through a compareAndSet retry loop on _uiState. Kind 1 and every other value reload the
 * daily review with a null argument.
 */
package app.assistant;

public final class EditorActionFunction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final DailyReviewViewModel viewModel;

    public EditorActionFunction(DailyReviewViewModel dailyReviewViewModel, int kind) {
        this.kind = kind;
        this.viewModel = dailyReviewViewModel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = this.viewModel._uiState;
                    while (true) {
                        DailyReviewUiState s = (DailyReviewUiState) mutableStateFlow.getValue();
                        // All other fields are copied from snapshot s; if another writer changed
                        // the state after getValue, compareAndSet fails and the loop reads again.
                        if (mutableStateFlow.compareAndSet(s, s.copy(s.isLoading(), s.isLoaded(), s.getDate(), s.getNoteCount(), s.isEmpty(), s.getMarkdown(), s.getHighlights(), s.getSuggestedTodos(), s.getErrorText(), false, s.getSavedNoteId()))) {
                            return kotlin.Unit.INSTANCE;
                        }
                    }
                }
            case 1:
                // Case 1 and the default make the identical call; null is passed through as
                // loadDailyReview's argument.
                this.viewModel.loadDailyReview(null);
                return kotlin.Unit.INSTANCE;
            default:
                this.viewModel.loadDailyReview(null);
                return kotlin.Unit.INSTANCE;
        }
    }
}
