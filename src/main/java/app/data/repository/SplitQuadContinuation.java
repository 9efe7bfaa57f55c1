/*
 * Frame for NoteRepository.createTemplate with four string slots, the label and the resumed value.
 * invokeSuspend stores the value and re-enters createTemplate with this frame.
 */
package app.data.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SplitQuadContinuation extends ContinuationImpl {
    public java.lang.String L$0;
    public java.lang.String L$1;
    public java.lang.String L$2;
    public java.lang.String L$3;
    public Object result;
    public int label;
    /**
     * Set once by the constructor, so every resume calls the same repository instance.
     */
    public final NoteRepository repository;

    public SplitQuadContinuation(NoteRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the call as resuming from this frame
        this.label |= Integer.MIN_VALUE;
        return this.repository.createTemplate(null, null, null, null, this);
    }
}
