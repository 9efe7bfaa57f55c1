/*
 * Carries the suspended state of DocumentScanScreen.saveDocument between resumptions; the fields
 * keep its locals, such as the page list, its iterator, the current ScanItem and the loop index.
 * On resumption it records the result and re-enters saveDocument with this object as the only
 * non-null argument, so everything saveDocument needs after that point has to come from these
 * fields.
 */
package app.ocr;

import app.util2.DocumentScanScreen;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

import s0.W_2;

import Y7.c_2;

public final class SaveStateContinuation extends c_2 {
    public Object savedStateA;
    public Object savedStateB;
    public Object savedStateC;
    public Object savedStateH;
    public Object savedStateL;
    public String fileName;
    public List pages;
    public Iterator pageIterator;
    public String name;
    public ScanItem currentItem;
    public Context context;
    public W_2 stateB;
    public W_2 stateC;
    public W_2 stateD;
    public W_2 stateE;
    public W_2 stateF;
    public W_2 stateG;
    public Object savedValue;
    public int index;
    public Object result;
    public int label;

    public SaveStateContinuation(W7.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, e.g. label 2 becomes 2 | MIN_VALUE,
        // leaving the lower bits intact.
        this.label |= Integer.MIN_VALUE;
        return DocumentScanScreen.saveDocument(null, null, null, null, null, null, null, null, null, null, null, null, this);
    }
}
