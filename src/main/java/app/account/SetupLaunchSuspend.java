package app.account;

import app.api.service.ApiService;

import Z6.t4_2;

import android.content.Context;

/**
 * This runs two coroutine bodies in scope and returns unit without waiting on them.
 */
public final class SetupLaunchSuspend extends Y7.i implements f8.e_2 {
    public final q8.D_2 scope;
    public final ApiService client;
    public final s0.W_2 firstState;
    public final s0.W_2 secondState;
    public final Context context;
    public final s0.W_2 thirdState;
    public final s0.W_2 fourthState;

    public SetupLaunchSuspend(q8.D_2 scope, ApiService client, s0.W_2 firstState, s0.W_2 secondState, Context context, s0.W_2 thirdState, s0.W_2 fourthState, W7.d_2 continuation) {
        super(2, continuation);
        this.scope = scope;
        this.client = client;
        this.firstState = firstState;
        this.secondState = secondState;
        this.context = context;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
    }

    @Override
    public final W7.d_2 create(Object obj, W7.d_2 continuation) {
        s0.W_2 thirdState = this.thirdState;
        s0.W_2 fourthState = this.fourthState;
        return new SetupLaunchSuspend(scope, client, firstState, secondState, context, thirdState, fourthState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh copy from create runs the body. Its invokeSuspend result is dropped, and unit is
        // always returned.
        SetupLaunchSuspend action = (SetupLaunchSuspend) create((q8.D_2) obj, (W7.d_2) obj2);
        S7.E_2 unit = S7.E_2.a;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        X7.a coroutineSingletons = X7.a.COROUTINE_SUSPENDED;
        t4_2.c(obj);
        // SetupCheckCoroutine is handed to the scope before LoadReadinessCoroutine, and both
        // receive thirdState and client.
        SetupCheckCoroutine setupCheckCoroutine = new SetupCheckCoroutine(null, this.context, this.firstState, this.secondState, this.thirdState, this.client);
        q8.F_2.w(this.scope, null, null, setupCheckCoroutine, 3);
        LoadReadinessCoroutine loadReadinessCoroutine = new LoadReadinessCoroutine(this.client, this.fourthState, this.context, this.thirdState, null);
        q8.F_2.w(this.scope, null, null, loadReadinessCoroutine, 3);
        return S7.E_2.a;
    }
}
