package app.account;

import app.notion.ui.FormatHelper;

import Z6.t4_2;

import android.content.Context;

import java.text.DecimalFormat;

/**
 * This is the suspend form of kind 0 in ExportFormatAction: one FormatHelper.update call, with no
 * cache clear.
 */
public final class ExportFormatSuspend extends Y7.i implements f8.e_2 {
    public final Context context;
    public final DecimalFormat format;
    public final s0.W_2 firstState;
    public final s0.W_2 secondState;

    public ExportFormatSuspend(Context context, DecimalFormat format, s0.W_2 firstState, s0.W_2 secondState, W7.d_2 continuation) {
        super(2, continuation);
        this.context = context;
        this.format = format;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final W7.d_2 create(Object obj, W7.d_2 continuation) {
        s0.W_2 mutableState = this.firstState;
        s0.W_2 mutableState2 = this.secondState;
        return new ExportFormatSuspend(context, format, mutableState, mutableState2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh instance from create runs the body. The result of invokeSuspend is dropped, and
        // unit is always returned.
        ExportFormatSuspend action = (ExportFormatSuspend) create((q8.D_2) obj, (W7.d_2) obj2);
        S7.E_2 unit = S7.E_2.a;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        X7.a coroutineSingletons = X7.a.COROUTINE_SUSPENDED;
        t4_2.c(obj);
        FormatHelper.update(this.context, this.format, this.firstState, this.secondState);
        return S7.E_2.a;
    }
}
