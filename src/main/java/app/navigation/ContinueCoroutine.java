package app.navigation;

import androidx.navigation.NavController;

import kotlin.Unit;

import app.util.AppNavGraphKt;

import app.storage.NoteSupportKt;

import app.launch.LaunchPayload;


import androidx.compose.runtime.MutableState;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * 协程体：user 非空且 auth token 非空白时调用 openImportKind 并调用 onDone。
 */
public final class ContinueCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final LaunchPayload user;
    public final Function0<Unit> onDone;
    public final NavController navController;
    public final MutableState session;

    public ContinueCoroutine(LaunchPayload user, Function0<Unit> onDone, NavController navController,
                             MutableState session, Continuation continuation) {
        super(2, continuation);
        this.user = user;
        this.onDone = onDone;
        this.navController = navController;
        this.session = session;
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new ContinueCoroutine(this.user, this.onDone, this.navController, this.session, completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        ContinueCoroutine coroutine = (ContinueCoroutine) (Object) create(scope, completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    /**
     * Does nothing, and skips onDone, when user is null or the stored auth token is null or blank.
     * The presence of a token is checked, but the token itself is not passed on: openImportKind
     * receives only the controller, the session state and the payload.
     */
    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSing = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The payload is read once, so the value checked for null is the one handed to
        // openImportKind.
        LaunchPayload lp = this.user;
        if (lp != null) {
            String authToken = NoteSupportKt.getAuthToken();
            if (authToken != null && !kotlin.text.StringsKt.isBlank(authToken)) {
                AppNavGraphKt.openImportKind(this.navController, this.session, lp);
                this.onDone.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
