package app.notes.ui;

import app.util2.NoteListScreenKt;

import java.util.ArrayList;

/**
 * Holds spilled locals and the resume label for NoteListScreenKt.e across suspension points.
 */
public final class ResultContinuation extends Y7.c_2 {
    public Object L$8;
    public Object L$9;
    public ArrayList L$10;
    public boolean Z$0;
    public Object result;
    public int label;
    public String L$0;
    public s0.W_2 L$1;
    public s0.W_2 L$2;
    public s0.W_2 L$3;
    public s0.W_2 L$4;
    public s0.W_2 L$5;
    public Object L$6;
    public Object L$7;

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Setting the sign bit of label marks a resumption, so the call below continues from the
        // stored state. On that path the null arguments are ignored.
        this.label |= Integer.MIN_VALUE;
        return NoteListScreenKt.e(null, null, null, null, null, null, null, null, this);
    }

    public ResultContinuation(W7.d_2 continuation) {
        super(continuation);
    }
}
