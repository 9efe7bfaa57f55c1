package app.data.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for resuming trashNote, with one string slot kept across a suspension.
 */
public final class StringArgContinuation extends ContinuationImpl {
    public java.lang.String L$0;
    public Object result;
    public int label;
    public final NoteRepository repository;

    public StringArgContinuation(NoteRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the call as resuming from this frame
        this.label |= Integer.MIN_VALUE;
        // The null argument carries nothing; this frame supplies the resume state.
        return this.repository.trashNote(null, this);
    }
}
