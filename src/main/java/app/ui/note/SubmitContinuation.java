/*
 * Resume record for SmartCardPanel.loadActionResults. On resume it saves the result and sets the
 * sign bit of label. It then re-enters loadActionResults with five null arguments and itself,
 * returning that call's value unchanged.
 */
package app.ui.note;

import androidx.compose.runtime.MutableState;
import app.util2.SmartCardPanel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SubmitContinuation extends ContinuationImpl {
    public String text;
    public MutableState state;
    public MutableState callback;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SmartCardPanel.loadActionResults(null, null, null, null, null, this);
    }

    public SubmitContinuation(Continuation continuation) {
        super(continuation);
    }
}
