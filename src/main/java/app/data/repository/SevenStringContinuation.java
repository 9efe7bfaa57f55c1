/*
 * Holds seven strings, the label and the resumed value for a suspended NoteRepository.updateTodo
 * call. invokeSuspend records the value, sets the label's sign bit and calls updateTodo again with
 * this frame.
 */
package app.data.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SevenStringContinuation extends ContinuationImpl {
    public java.lang.String L$0;
    public java.lang.String L$1;
    public java.lang.String L$2;
    public java.lang.String L$3;
    public java.lang.String L$4;
    public java.lang.String L$5;
    public java.lang.String L$6;
    public Object result;
    /**
     * For example, state 2 with the sign bit set reads as -2147483646, and masking off the sign
     * bit gives back 2.
     */
    public int label;
    public final NoteRepository repository;

    public SevenStringContinuation(NoteRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the call as resuming from this frame
        this.label |= Integer.MIN_VALUE;
        return this.repository.updateTodo(null, null, null, null, null, null, null, this);
    }
}
