package app.account;

import Z6.t4_2;

/**
 * When run, this sets the view model's bind channel to phone. The body never suspends.
 */
public final class PhoneContactSuspend extends Y7.i implements f8.e_2 {
    public final BindViewModel viewModel;

    public PhoneContactSuspend(BindViewModel viewModel, W7.d_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final W7.d_2 create(Object obj, W7.d_2 continuation) {
        return new PhoneContactSuspend(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke runs a fresh copy from create, drops the result of invokeSuspend, and always
        // returns unit.
        PhoneContactSuspend action = (PhoneContactSuspend) create((q8.D_2) obj, (W7.d_2) obj2);
        S7.E_2 unit = S7.E_2.a;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        X7.a coroutineSingletons = X7.a.COROUTINE_SUSPENDED;
        t4_2.c(obj);
        this.viewModel.setChannel(BindChannel.Phone);
        return S7.E_2.a;
    }
}
