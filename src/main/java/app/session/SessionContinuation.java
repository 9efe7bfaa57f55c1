/*
 * Carries the suspended state of SessionManager.prefetchHomeSummary between resumptions. The L$
 * fields hold values that must survive a suspension point, and label records where execution
 * resumes.
 */
package app.session;

import android.graphics.Bitmap;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import s4.a;
import s4.i;

/**
 * Continuation state for {@link SessionManager#prefetchHomeSummary}.
 */
public final class SessionContinuation extends ContinuationImpl {
    public SessionManager L$1;
    public a L$2;
    public i L$3;
    public SessionData L$4;
    public Bitmap L$5;
    public Object L$0;
    public int label;
    public final SessionManager this$0;

    public SessionContinuation(SessionManager sessionManager, Continuation continuation) {
        super(continuation);
        this.this$0 = sessionManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        // Setting the sign bit of label is the coroutine convention that marks this call as a
        // resumption, so prefetchHomeSummary reuses this object instead of wrapping a new one.
        this.label |= Integer.MIN_VALUE;
        return SessionManager.prefetchHomeSummary(this.this$0, null, 0, this);
    }
}
