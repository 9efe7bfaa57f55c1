/*
 * Coroutine body that calls SettingsRow.syncSettings with the captured context and four states.
 * create gives each launch its own instance holding the same five values. invoke runs that body
 * directly and returns Unit. Because nothing suspends, the whole sync happens in one step on the
 * launching scope's thread.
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

import app.settings.ui.SettingsRow;


import android.content.Context;

public final class SettingsSyncSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;

    public SettingsSyncSuspend(Context context, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MutableState mutableState3 = this.thirdState;
        MutableState mutableState4 = this.fourthState;
        return new SettingsSyncSuspend(context, firstState, secondState, mutableState3, mutableState4, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast to build the copy; the copy gets none of it.
        SettingsSyncSuspend m = (SettingsSyncSuspend) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        m.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The four states are passed in constructor order, so callers of the constructor must
        // follow the parameter order of syncSettings.
        SettingsRow.syncSettings(this.context, this.firstState, this.secondState, this.thirdState, this.fourthState);
        return Unit.INSTANCE;
    }
}
