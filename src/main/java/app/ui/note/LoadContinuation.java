/*
 * Stores the suspension state for PdfPageRenderer.renderPage. On resume it records the result,
 * marks the label, and calls renderPage again with two zero arguments and itself.
 */
package app.ui.note;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    /**
     * None of these four fields are written in this class, so any value they hold is set outside
     * it.
     */
    public Object savedValue;
    public kotlinx.coroutines.sync.Mutex savedHandle;
    public int firstArg;
    public int secondArg;
    public Object result;
    public int label;
    public final PdfPageRenderer this$0;

    public LoadContinuation(PdfPageRenderer owner, Continuation continuation) {
        super(continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.renderPage(0, 0, this);
    }
}
