/*
 * Frame for a suspended NoteRepository.uploadDocument call: it saves a file, two strings, the
 * label and the resumed value, and invokeSuspend sends control back into uploadDocument with this
 * same frame.
 */
package app.data.repository;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FileStringContinuation extends ContinuationImpl {
    public File L$0;
    public java.lang.String L$1;
    public java.lang.String L$2;
    public Object result;
    public int label;
    public final NoteRepository repository;

    /**
     * completion is the caller's continuation, which ContinuationImpl resumes once uploadDocument
     * finishes.
     */
    public FileStringContinuation(NoteRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the call as resuming from this frame
        this.label |= Integer.MIN_VALUE;
        return this.repository.uploadDocument(null, null, null, this);
    }
}
