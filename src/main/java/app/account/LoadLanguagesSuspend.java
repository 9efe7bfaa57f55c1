package app.account;

import app.storage.AccountHistoryStore;

import Z6.t4_2;

import android.content.Context;

/**
 * This loads AccountHistoryStore data for context into state in one step, with no suspension
 * point.
 */
public final class LoadLanguagesSuspend extends Y7.i implements f8.e_2 {
    public final Context context;
    public final s0.W_2 state;

    public LoadLanguagesSuspend(W7.d_2 continuation, Context context, s0.W_2 state) {
        super(2, continuation);
        this.context = context;
        this.state = state;
    }

    @Override
    public final W7.d_2 create(Object obj, W7.d_2 continuation) {
        Context context = this.context;
        s0.W_2 mutableState = this.state;
        return new LoadLanguagesSuspend(continuation, context, mutableState);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoadLanguagesSuspend action = (LoadLanguagesSuspend) create((q8.D_2) obj, (W7.d_2) obj2);
        S7.E_2 unit = S7.E_2.a;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        X7.a coroutineSingletons = X7.a.COROUTINE_SUSPENDED;
        t4_2.c(obj);
        // Whatever load returns, null included, replaces the previous state value.
        this.state.setValue(AccountHistoryStore.load(this.context));
        return S7.E_2.a;
    }
}
