/*
 * Frame for a suspended app.util2.LikeContent.loadLikes call: resuming stores the value in result,
 * sets the sign bit of resultFlags and calls loadLikes with three null arguments and this object.
 */
package app.ui.note;

public final class SaveStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * stateA and stateB are not set in this class; they start null.
     */
    public androidx.compose.runtime.MutableState stateA;
    public androidx.compose.runtime.MutableState stateB;
    public Object result;
    public int resultFlags;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultFlags |= Integer.MIN_VALUE;
        return app.util2.LikeContent.loadLikes(null, null, null, this);
    }

    public SaveStateContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }
}
