/*
 * Keeps a NoteRepository, a String local and the resume label while MediaHelper.uploadLocation is
 * suspended, and re-enters that method with itself when the awaited value arrives.
 */
package app.storage;

import app.data.repository.NoteRepository;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state of MediaHelper.uploadLocation.
public final class UploadLocationContinuation extends ContinuationImpl {
    public Object result;
    public final MediaHelper this$0;
    public NoteRepository L$0;
    public String L$1;
    public int label;

    public UploadLocationContinuation(MediaHelper mediaHelper, Continuation continuation) {
        super(continuation);
        this.this$0 = mediaHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label flags a resumption, so uploadLocation restores its state from this
        // object instead of the four null arguments.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.uploadLocation(null, null, null, null, (Continuation) this);
    }
}
