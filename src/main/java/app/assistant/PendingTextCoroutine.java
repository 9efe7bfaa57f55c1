/*
 * Hands the daily review's saved note id to onText and then clears it, as a coroutine body bound
 * to a DailyReviewViewModel. The id is read from the captured State; when it is null, the body
 * returns without any call or write. Otherwise the callback runs first, and the id is then nulled
 * in _uiState with a compareAndSet retry loop that leaves every other field as it was.
 */
package app.assistant;

import androidx.compose.runtime.State;

public final class PendingTextCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Source of savedNoteId; create casts it back to MutableState to build the next instance.
     */
    public final androidx.compose.runtime.State $stateFlow$delegate;
    public final kotlin.jvm.functions.Function1 $onText;
    public final DailyReviewViewModel $viewModel;

    public PendingTextCoroutine(androidx.compose.runtime.MutableState noteState, kotlin.jvm.functions.Function1 function1, DailyReviewViewModel dailyReviewViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$stateFlow$delegate = noteState;
        this.$onText = function1;
        this.$viewModel = dailyReviewViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Copies the three captured values into a new instance for the given continuation.
        return new PendingTextCoroutine((androidx.compose.runtime.MutableState) this.$stateFlow$delegate, this.$onText, this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PendingTextCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // Null means no pending id, and the whole body is skipped.
        String savedNoteId = ((DailyReviewUiState) this.$stateFlow$delegate.getValue()).getSavedNoteId();
        if (savedNoteId != null) {
            this.$onText.invoke(savedNoteId);
            kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = this.$viewModel._uiState;
            while (true) {
                DailyReviewUiState s = (DailyReviewUiState) mutableStateFlow.getValue();
                // savedNoteId is the eleventh and last copy argument, set to null here; the ten
                // before it, including quotaExceeded, are copied from snapshot s.
                if (mutableStateFlow.compareAndSet(s, s.copy(s.isLoading(), s.isLoaded(), s.getDate(), s.getNoteCount(), s.isEmpty(), s.getMarkdown(), s.getHighlights(), s.getSuggestedTodos(), s.getErrorText(), s.getQuotaExceeded(), null))) {
                    break;
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
