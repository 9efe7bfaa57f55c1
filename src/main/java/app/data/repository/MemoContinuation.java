/*
 * Saves a MemoDto, the label and the resumed value for a suspended NoteRepository.updateMemo, and
 * calls updateMemo again with this frame on resume.
 */
package app.data.repository;

import com.altalio.app.data.model.MemoDto;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MemoContinuation extends ContinuationImpl {
    public MemoDto L$0;
    public Object result;
    public int label;
    public final NoteRepository repository;

    public MemoContinuation(NoteRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the call as resuming from this frame
        this.label |= Integer.MIN_VALUE;
        // The memo argument is null; the MemoDto reference kept in L$0 is what spans the
        // suspension.
        return this.repository.updateMemo(null, this);
    }
}
