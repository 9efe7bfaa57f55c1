/*
 * Keeps an int and two strings for a suspended NoteRepository.createTopic call and re-enters
 * createTopic with this frame when resumed.
 */
package app.data.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IntStringContinuation extends ContinuationImpl {
    public int I$0;
    public java.lang.String L$0;
    public java.lang.String L$1;
    public Object result;
    public int label;
    public final NoteRepository repository;

    public IntStringContinuation(NoteRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the call as resuming from this frame
        this.label |= Integer.MIN_VALUE;
        // The int parameter goes as 0 and the strings as null, so only the slots carry values
        // across the suspension.
        return this.repository.createTopic(null, null, 0, this);
    }
}
