/*
 * Frame for a suspended NoteDetailViewModel.saveNote call: owner2 keeps the view model, and
 * resuming stores the value and re-enters saveNote with this object.
 */
package app.ui.note;

public final class LoadContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final NoteDetailViewModel owner2;
    public NoteDetailViewModel owner;
    public int resultFlags;
    public Object result;

    public LoadContinuation2(NoteDetailViewModel viewModel, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner2 = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Adds only the sign bit, keeping the lower bits of resultFlags for saveNote.
        this.resultFlags |= Integer.MIN_VALUE;
        return NoteDetailViewModel.saveNote(this.owner2, this);
    }
}
