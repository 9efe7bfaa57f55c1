/*
 * Frame for a suspended NoteRepository.createNote call that keeps three strings, the label and the
 * resumed value; invokeSuspend re-enters createNote with this frame.
 */
package app.data.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TripleStringContinuation extends ContinuationImpl {
    public java.lang.String L$0;
    public java.lang.String L$1;
    public java.lang.String L$2;
    public Object result;
    public int label;
    public final NoteRepository repository;

    public TripleStringContinuation(NoteRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Overwritten on each resume, so only the most recent value is kept.
        this.result = result;
        // Sign bit marks the call as resuming from this frame
        this.label |= Integer.MIN_VALUE;
        return this.repository.createNote(null, null, null, this);
    }
}
