/*
 * Frame for NoteRepository.createAudioNote that holds seven slots of mixed types (Objects,
 * strings, a List and a NoteRepository) along with the label and last result. invokeSuspend
 * re-enters createAudioNote with this frame.
 */
package app.data.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MixedArgsContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public java.lang.String L$2;
    public Object L$3;
    public java.util.List L$4;
    public java.lang.String L$5;
    /**
     * A second NoteRepository reference besides the final repository field; the constructor does
     * not set it.
     */
    public NoteRepository L$6;
    public Object result;
    public int label;
    public final NoteRepository repository;

    public MixedArgsContinuation(NoteRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the call as resuming from this frame
        this.label |= Integer.MIN_VALUE;
        return this.repository.createAudioNote(null, null, null, null, null, null, null, this);
    }
}
