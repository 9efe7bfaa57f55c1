/*
 * Continuation object for NoteEditViewModel.fetchAttachments. On resumption it stores the result,
 * sets the sign bit of label and re-enters fetchAttachments, passing itself as the continuation.
 */
package app.ai.result;

public final class ResumeContinuation extends Y7.ContinuationImpl {
    public Object result;
    public int label;
    public final NoteEditViewModel owner;

    public ResumeContinuation(NoteEditViewModel owner, W7.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchAttachments(this);
    }
}
