/*
 * Continuation object for a suspending call into NoteListScreenKt.e. It holds a result, a label
 * and typed slots L$0 to L$10 and Z$0.
 */
package app.notes.ui;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.util2.NoteListScreenKt;

import java.util.ArrayList;

public final class ResultContinuation extends ContinuationImpl {
    public Object L$8;
    public Object L$9;
    public ArrayList L$10;
    public boolean Z$0;
    public Object result;
    public int label;
    public String L$0;
    public MutableState L$1;
    public MutableState L$2;
    public MutableState L$3;
    public MutableState L$4;
    public MutableState L$5;
    public Object L$6;
    public Object L$7;

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Setting the sign bit keeps the lower label bits: for label 1 the value becomes 1 |
        // Integer.MIN_VALUE, which is -2147483647. Only this continuation is passed, and every
        // other argument is null.
        this.label |= Integer.MIN_VALUE;
        return NoteListScreenKt.e(null, null, null, null, null, null, null, null, this);
    }

    public ResultContinuation(Continuation continuation) {
        super(continuation);
    }
}
