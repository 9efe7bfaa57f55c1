/*
 * Carries two saved locals, a ProgressState and the resume label across suspensions of
 * TextRecognizer.recognizeFile, and resumes by re-entering that method with itself.
 */
package app.storage;

import app.progress.ProgressState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state of TextRecognizer.recognizeFile.
public final class RecognizeFileContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public ProgressState L$2;
    public Object result;
    public final TextRecognizer this$0;
    public int label;

    public RecognizeFileContinuation(TextRecognizer textRecognizer, Continuation continuation) {
        super(continuation);
        this.this$0 = textRecognizer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks a resumption, so recognizeFile reads its state from this
        // object and ignores the two null arguments passed below.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.recognizeFile(null, null, (Continuation) this);
    }
}
