package app.assistant;

/**
 * Zero-argument actions on a DailyReviewViewModel. kind chooses the branch, and any kind other
 * than 0 reloads the review.
 */
public final class EditorActionFunction implements f8.a {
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
                    app.queue.V_2 mutableStateFlow = this.viewModel._state;
                    // Re-reads the value on every pass and retries until k returns true, so a
                    // concurrent change is not replaced by a stale copy.
                    while (true) {
                        Object value = mutableStateFlow.getValue();
                        if (mutableStateFlow.k(value, DailyReviewUiState.copy((DailyReviewUiState) value, false, false, null, 0, false, null, null, null, null, false, null, 1535))) {
                            return S7.E_2.a;
                        }
                    }
                }
            case 1:
                DailyReviewViewModel.loadDailyReview(this.viewModel);
                return S7.E_2.a;
            default:
                DailyReviewViewModel.loadDailyReview(this.viewModel);
                return S7.E_2.a;
        }
    }
}
