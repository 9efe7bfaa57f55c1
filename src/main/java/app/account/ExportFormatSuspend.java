/*
 * Coroutine body that calls FormatHelper.update with the captured context, DecimalFormat and two
 * states. This is the same refresh that ExportFormatAction runs for kind 0. create makes a new
 * instance holding the same four values for each launch. invoke runs that body straight away and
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

import app.notion.ui.FormatHelper;


import android.content.Context;

import java.text.DecimalFormat;

public final class ExportFormatSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final DecimalFormat format;
    public final MutableState firstState;
    public final MutableState secondState;

    public ExportFormatSuspend(Context context, DecimalFormat format, MutableState firstState, MutableState secondState, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.format = format;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MutableState mutableState = this.firstState;
        MutableState mutableState2 = this.secondState;
        return new ExportFormatSuspend(context, format, mutableState, mutableState2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast here; it is neither stored nor used.
        ExportFormatSuspend action = (ExportFormatSuspend) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Nothing suspends here, so update runs in one step on the dispatcher of the launching
        // scope, and any exception it throws ends this coroutine.
        FormatHelper.update(this.context, this.format, this.firstState, this.secondState);
        return Unit.INSTANCE;
    }
}
