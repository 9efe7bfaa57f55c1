/*
 * Saves a string, a List and a boolean across suspensions of NoteRepository.updateNoteTags, and
 * calls updateNoteTags again with this frame when resumed.
 */
package app.data.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StringListContinuation extends ContinuationImpl {
    public java.lang.String L$0;
    public java.util.List L$1;
    public boolean Z$0;
    public Object result;
    public int label;
    public final NoteRepository repository;

    public StringListContinuation(NoteRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the call as resuming from this frame
        this.label |= Integer.MIN_VALUE;
        // The boolean argument goes as false and the others as null; the flag held in Z$0 is kept
        // apart from them.
        return this.repository.updateNoteTags(null, null, null, false, this);
    }
}
