/*
 * Keeps the context, six state holders, the result and label for
 * DocumentScanScreen.recognizeAttachment across a suspension, and on resumption re-enters it with
 * this object as the only non-null argument, so its inputs then come from these fields.
 */
package app.ocr;

import app.util2.DocumentScanScreen;

import android.content.Context;

import s0.W_2;

import Y7.c_2;

public final class SaveStateContinuationSimple extends c_2 {
    public int label;
    public Context context;
    public W_2 stateB;
    public W_2 stateC;
    public W_2 stateD;
    public W_2 stateE;
    public W_2 stateF;
    public W_2 stateG;
    public Object result;

    public SaveStateContinuationSimple(W7.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set; the lower bits of label stay as they were.
        this.label |= Integer.MIN_VALUE;
        return DocumentScanScreen.recognizeAttachment(null, null, null, null, null, null, null, null, null, null, this);
    }
}
