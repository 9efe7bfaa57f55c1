/*
 * Keeps the resume point for NoteDetailScreenKt.loadSpeakers. invokeSuspend saves the result and
 * ORs Integer.MIN_VALUE into label, so 1 becomes 0x80000001. It then re-enters loadSpeakers with
 * null arguments and itself.
 */
package app.ui.note;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ObserveContinuation extends ContinuationImpl {
    public MutableState state;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return NoteDetailScreenKt.loadSpeakers(null, null, null, this);
    }

    public ObserveContinuation(Continuation continuation) {
        super(continuation);
    }
}
