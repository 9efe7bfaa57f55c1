/*
 * Coroutine body that loads entries from AccountHistoryStore for the captured context and stores
 * the returned value in state, so composables reading that state see the new list. create copies
 * the context and state into a new instance for each launch. invoke runs that body at once and
 * returns Unit.
 */
package app.account;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.storage.AccountHistoryStore;


import android.content.Context;

public final class LoadLanguagesSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final MutableState state;

    public LoadLanguagesSuspend(Continuation continuation, Context context, MutableState state) {
        super(2, continuation);
        this.context = context;
        this.state = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Context context = this.context;
        MutableState mutableState = this.state;
        return new LoadLanguagesSuspend(continuation, context, mutableState);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoadLanguagesSuspend action = (LoadLanguagesSuspend) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // setValue runs only after loadEntries returns. If the load throws, state keeps its old
        // value and the exception leaves the coroutine.
        this.state.setValue(AccountHistoryStore.INSTANCE.loadEntries(this.context));
        return Unit.INSTANCE;
    }
}
