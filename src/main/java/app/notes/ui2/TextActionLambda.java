/*
 * Coroutine body that looks up results for the stored text through
 * OfflineStore.INSTANCE.getAiResults2 and returns that value. invoke builds a fresh instance
 * through create and returns whatever its body returns.
 */
package app.notes.ui2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.data.local.OfflineStore;
import kotlin.ResultKt;

public final class TextActionLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String text;
    public TextActionLambda(String text, Continuation continuation) {
        super(2, continuation);
        this.text = text;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TextActionLambda(text, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The lookup result is passed straight back to the caller of invoke instead of being
        // replaced by Unit.
        return ((TextActionLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, so the lookup does not run for it.
        ResultKt.throwOnFailure(obj);
        OfflineStore offlineStore = OfflineStore.INSTANCE;
        // getAiResults2 is called without a continuation, so this body finishes in one step and
        // its result becomes the coroutine's result.
        return offlineStore.getAiResults2(text);
    }

}
