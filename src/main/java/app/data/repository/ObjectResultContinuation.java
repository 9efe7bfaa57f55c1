package app.data.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for resuming unpublishNote; no locals are kept, only result and label.
 */
public final class ObjectResultContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final NoteRepository repository;

    public ObjectResultContinuation(NoteRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the call as resuming from this frame
        this.label |= Integer.MIN_VALUE;
        // The null argument carries nothing; this frame supplies the resume state.
        return this.repository.unpublishNote(null, this);
    }
}
