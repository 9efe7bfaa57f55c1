/*
 * Stores an ImageFrame local, the last result and a resume label while processImage is suspended,
 * then resumes by calling back into processImage with itself.
 */
package app.storage;

import app.image.ImageFrame;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state of TextRecognizer.processImage.
public final class ProcessImageContinuation extends ContinuationImpl {
    public ImageFrame L$0;
    public Object result;
    public final TextRecognizer this$0;
    public int label;

    public ProcessImageContinuation(TextRecognizer textRecognizer, Continuation continuation) {
        super(continuation);
        this.this$0 = textRecognizer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label tells processImage that this is a resumption through this
        // object, so it takes its state from here and not from the null arguments.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.processImage(null, null, (Continuation) this);
    }
}
