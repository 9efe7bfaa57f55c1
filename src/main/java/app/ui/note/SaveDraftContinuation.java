/*
 * Resume record for SmartCardPanel.loadNote. invokeSuspend stores the incoming result and sets the
 * sign bit of label. It then calls loadNote again with three nulls and this continuation,
 * returning whatever that call returns.
 */
package app.ui.note;

import androidx.compose.runtime.MutableState;
import app.util2.SmartCardPanel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveDraftContinuation extends ContinuationImpl {
    public String text;
    public MutableState state;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SmartCardPanel.loadNote(null, null, null, this);
    }

    public SaveDraftContinuation(Continuation continuation) {
        super(continuation);
    }
}
