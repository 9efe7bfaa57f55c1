package app.notes.ui;

import app.data.local.OfflineStore;

/**
 * Suspend block returning OfflineStore.getTopics() as is, without suspending.
 */
public final class FetchAllSuspend extends Y7.i implements f8.e_2 {
    @Override
    public final W7.d_2 create(Object obj, W7.d_2 continuation) {
        // Every call builds a fresh instance with arity 2; the receiver argument is not kept.
        return new FetchAllSuspend(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchAllSuspend) create((q8.D_2) obj, (W7.d_2) obj2)).invokeSuspend(S7.E_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        X7.a coroutineSuspended = X7.a.COROUTINE_SUSPENDED;
        Z6.t4_2.c(obj);
        OfflineStore offlineStore = OfflineStore.INSTANCE;
        return OfflineStore.getTopics();
    }

    public FetchAllSuspend(int arity, W7.d_2 continuation) {
        super(arity, continuation);
    }
}
