package app.notes.ui2;

import app.data.local.OfflineStore;
import kotlin.ResultKt;

/**
 * Coroutine body that returns the offline store's lookup for text directly as its own result.
 */
public final class TextActionLambda extends Y7.i implements f8.e_2 {
    public final String text;
    public TextActionLambda(String text, W7.d_2 continuation) {
        super(2, continuation);
        this.text = text;
    }

    @Override
    public final W7.d_2 create(Object obj, W7.d_2 continuation) {
        return new TextActionLambda(text, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TextActionLambda) create((q8.D_2) obj, (W7.d_2) obj2)).invokeSuspend(S7.E_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        X7.a suspended = X7.a.COROUTINE_SUSPENDED;
        // This runs first, so anything it throws for obj ends the call before the store is read.
        ResultKt.throwOnFailure(obj);
        OfflineStore offlineStore = OfflineStore.INSTANCE;
        return OfflineStore.getAiResults2(text);
    }

}
