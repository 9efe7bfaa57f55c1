/*
 * Holds the suspended state of NoteRepository.uploadImageWithOcr, meaning the label, six saved
 * slots and the last resumed value, and re-enters that method through invokeSuspend.
 */
package app.data.repository;

import com.altalio.app.data.model.AttachmentDto;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class AttachmentContinuation extends ContinuationImpl {
    public int label;
    public NoteRepository L$0;
    public File L$1;
    public java.lang.String L$2;
    public Function1 L$3;
    public java.lang.String L$4;
    public AttachmentDto L$5;
    /**
     * Last value handed to invokeSuspend, kept on the frame so the re-entered method can read what
     * the awaited call produced.
     */
    public Object result;
    public final NoteRepository repository;

    public AttachmentContinuation(NoteRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the call as resuming from this frame
        this.label |= Integer.MIN_VALUE;
        // All three arguments are passed as null, so across the suspension the values live only in
        // the L$ slots.
        return this.repository.uploadImageWithOcr(null, null, null, this);
    }
}
