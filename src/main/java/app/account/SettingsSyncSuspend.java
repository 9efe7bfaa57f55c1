package app.account;

import app.settings.ui.SettingsRow;

import Z6.t4_2;

import android.content.Context;

/**
 * This runs SettingsRow.syncSettings once with the four states. The body has no suspension point,
 * so it completes on its first run.
 */
public final class SettingsSyncSuspend extends Y7.i implements f8.e_2 {
    public final Context context;
    public final s0.W_2 firstState;
    public final s0.W_2 secondState;
    public final s0.W_2 thirdState;
    public final s0.W_2 fourthState;

    public SettingsSyncSuspend(Context context, s0.W_2 firstState, s0.W_2 secondState, s0.W_2 thirdState, s0.W_2 fourthState, W7.d_2 continuation) {
        super(2, continuation);
        this.context = context;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
    }

    @Override
    public final W7.d_2 create(Object obj, W7.d_2 continuation) {
        s0.W_2 mutableState3 = this.thirdState;
        s0.W_2 mutableState4 = this.fourthState;
        return new SettingsSyncSuspend(context, firstState, secondState, mutableState3, mutableState4, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create copies every captured field into a new instance, so each invoke runs on a fresh
        // object. The result of invokeSuspend is ignored.
        SettingsSyncSuspend m = (SettingsSyncSuspend) create((q8.D_2) obj, (W7.d_2) obj2);
        S7.E_2 unit = S7.E_2.a;
        m.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        X7.a coroutineSingletons = X7.a.COROUTINE_SUSPENDED;
        t4_2.c(obj);
        SettingsRow.syncSettings(this.context, this.firstState, this.secondState, this.thirdState, this.fourthState);
        return S7.E_2.a;
    }
}
