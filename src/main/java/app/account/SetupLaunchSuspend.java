/*
 * Coroutine body that starts two independent loads in the captured scope. The first is a
 * SetupCheckCoroutine given the context, the first three states and the client. The second is a
 * LoadReadinessCoroutine given the client, fourthState, context and thirdState. Both are launched
 * with default start, so neither waits for the other and this body returns as soon as both are
 * started. create copies the seven captured values into a new instance for each launch.
 */
package app.account;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import app.api.service.ApiService;


import android.content.Context;

public final class SetupLaunchSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CoroutineScope scope;
    public final ApiService client;
    public final MutableState firstState;
    public final MutableState secondState;
    public final Context context;
    public final MutableState thirdState;
    public final MutableState fourthState;

    public SetupLaunchSuspend(CoroutineScope scope, ApiService client, MutableState firstState, MutableState secondState, Context context, MutableState thirdState, MutableState fourthState, Continuation continuation) {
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
    public final Continuation create(Object obj, Continuation continuation) {
        MutableState thirdState = this.thirdState;
        MutableState fourthState = this.fourthState;
        return new SetupLaunchSuspend(scope, client, firstState, secondState, context, thirdState, fourthState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetupLaunchSuspend action = (SetupLaunchSuspend) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // thirdState is passed to both coroutines, and no ordering between the two launches is
        // imposed here.
        SetupCheckCoroutine setupCheckCoroutine = new SetupCheckCoroutine(null, this.context, this.firstState, this.secondState, this.thirdState, this.client);
        // launch returns at once. A failure inside either child belongs to the captured scope, not
        // to this body.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, setupCheckCoroutine);
        LoadReadinessCoroutine loadReadinessCoroutine = new LoadReadinessCoroutine(this.client, this.fourthState, this.context, this.thirdState, null);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loadReadinessCoroutine);
        return Unit.INSTANCE;
    }
}
