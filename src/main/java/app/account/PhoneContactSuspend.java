/*
 * Coroutine body that switches the bind view model to the phone channel. create copies the
 * captured view model into a fresh instance for each launch. invoke runs that instance's body
 * immediately and returns Unit, since the body never suspends.
 */
package app.account;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;


public final class PhoneContactSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BindViewModel viewModel;

    public PhoneContactSuspend(BindViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PhoneContactSuspend(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PhoneContactSuspend action = (PhoneContactSuspend) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // setChannel is the only call made, so any state change happens inside the view model.
        this.viewModel.setChannel(BindChannel.Phone);
        return Unit.INSTANCE;
    }
}
