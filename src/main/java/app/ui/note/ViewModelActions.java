/*
 * Zero-argument action that clears a boolean MutableState and then starts one operation on a
 * NoteDetailViewModel, chosen by kind. Most kinds launch a coroutine object in the view model's
 * viewModelScope; kind 5 calls sync() directly. Kind 6 first swaps uiState for an updated copy and
 * then launches LoadListsJob. invoke returns Unit without waiting for launched work, which the
 * scope cancels when the view model is cleared.
 */
package app.ui.note;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import java.util.List;

public final class ViewModelActions implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final NoteDetailViewModel owner;
    public final androidx.compose.runtime.MutableState flag;

    public ViewModelActions(NoteDetailViewModel owner, androidx.compose.runtime.MutableState flag, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        NoteDetailViewModel owner = this.owner;
        androidx.compose.runtime.MutableState flag = this.flag;
        // Kinds map to jobs as follows: 0 TagSyncJob, 1 TogglePinCoroutine, 2
        // ResubmitTranscriptCoroutine, 3 ToggleArchiveAction, 4 RestoreNoteAction, 7
        // MoveNoteToTrashCoroutine, any other value PermanentDeleteContinuation. Kinds 0 and 7 and
        // the default write Boolean.FALSE directly; kinds 1 to 6 use NoteDetailScreenKt.writeFlag.
        switch (this.kind) {
            case 0:
                flag.setValue(Boolean.FALSE);
                // Throws NullPointerException for a null owner before anything is launched, by
                // which point the flag has already been cleared.
                owner.getClass();
                // EmptyCoroutineContext adds nothing to the scope's context, and DEFAULT start
                // schedules the coroutine at once; the job gets owner and a null completion.
                BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TagSyncJob(owner, null));
                return unit;
            case 1:
                NoteDetailScreenKt.writeFlag(flag, false);
                owner.getClass();
                BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TogglePinCoroutine(owner, null));
                return unit;
            case 2:
                NoteDetailScreenKt.writeFlag(flag, false);
                owner.getClass();
                BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResubmitTranscriptCoroutine(owner, null));
                return unit;
            case 3:
                NoteDetailScreenKt.writeFlag(flag, false);
                owner.getClass();
                BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ToggleArchiveAction(owner, null));
                return unit;
            case 4:
                NoteDetailScreenKt.writeFlag(flag, false);
                owner.getClass();
                BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RestoreNoteAction(owner, null));
                return unit;
            case 5:
                NoteDetailScreenKt.writeFlag(flag, false);
                // Called directly instead of being wrapped in a coroutine launched here.
                owner.sync();
                return unit;
            case 6: {
                NoteDetailScreenKt.writeFlag(flag, false);
                NoteDetailViewModel viewModel = owner;
                // Each attempt builds its copy from the value read in that same attempt, so a
                // concurrent write is never overwritten with stale fields.
                kotlinx.coroutines.flow.MutableStateFlow stateFlow = viewModel.uiState;
                Object previousState;
                // retry until the copied state is stored without a concurrent change in between
                while (!stateFlow.compareAndSet(previousState = stateFlow.getValue(), NoteDetailUiState.copy((NoteDetailUiState) previousState, false, null, null, null, null, null, null, null, null, false, false, false, null, null, null, true, null, null, null, false, false, null, null, null, null, 33521663))) {
                }
                // Launched only after the new state is stored, so that state is already in uiState
                // when LoadListsJob is created.
                BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadListsJob(viewModel, null));
                return unit;
            }
            case 7: {
                List languages = NoteDetailScreenKt.LANGUAGES;
                flag.setValue(Boolean.FALSE);
                owner.getClass();
                BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MoveNoteToTrashCoroutine(owner, null));
                return unit;
            }
            default: {
                List languages = NoteDetailScreenKt.LANGUAGES;
                flag.setValue(Boolean.FALSE);
                owner.getClass();
                BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PermanentDeleteContinuation(owner, null));
                return unit;
            }
        }
    }
}
