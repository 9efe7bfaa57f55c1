/*
 * Frame for a suspended NoteDetailViewModel.loadNote call: the constructor records the view model
 * in owner, and invokeSuspend saves the resumed value in result, sets the sign bit of resultFlags
 * and calls loadNote again with this object.
 */
package app.ui.note;

import app.storage.Draft;
import com.altalio.app.data.model.NoteDto;

import java.util.List;

public final class NoteUpdateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final NoteDetailViewModel owner;
    /**
     * This class sets no field besides owner; the others start null or zero.
     */
    public NoteDetailViewModel viewModel;
    public int resultFlags;
    public NoteDetailUiState uiState;
    public NoteDto noteDto;
    public Object result;
    public Draft noteState;
    public List noteList;
    public Object pending;

    public NoteUpdateContinuation(NoteDetailViewModel viewModel, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultFlags |= Integer.MIN_VALUE;
        return NoteDetailViewModel.loadNote(this.owner, this);
    }
}
