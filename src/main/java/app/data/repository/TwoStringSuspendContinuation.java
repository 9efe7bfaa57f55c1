/*
 * Saves two strings across suspensions of NoteRepository.moveNoteToTopic, with the label and last
 * result, and calls moveNoteToTopic again with this frame when resumed.
 */
package app.data.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TwoStringSuspendContinuation extends ContinuationImpl {
    public java.lang.String L$0;
    public java.lang.String L$1;
    public Object result;
    public int label;
    public final NoteRepository repository;

    public TwoStringSuspendContinuation(NoteRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the call as resuming from this frame
        this.label |= Integer.MIN_VALUE;
        // Both arguments are null, so only L$0 and L$1 hold the strings across the suspension.
        return this.repository.moveNoteToTopic(null, null, this);
    }
}
