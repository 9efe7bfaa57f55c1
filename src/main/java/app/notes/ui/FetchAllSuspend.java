/*
 * Coroutine body that returns the topics held by OfflineStore. invoke creates a fresh instance
 * through create and runs invokeSuspend on it. That method rethrows a failed incoming result and
 * otherwise returns getTopics() without suspending.
 */
package app.notes.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.data.local.OfflineStore;

public final class FetchAllSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FetchAllSuspend(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchAllSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        OfflineStore offlineStore = OfflineStore.INSTANCE;
        return offlineStore.getTopics();
    }

    /**
     * create always passes arity 2, which matches the two arguments, scope and continuation, that
     * invoke takes.
     */
    public FetchAllSuspend(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
