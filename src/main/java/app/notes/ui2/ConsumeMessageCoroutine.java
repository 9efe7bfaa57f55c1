/*
 * Reads the current RecordUiState from the MutableState it was given and passes any non-null
 * pendingMessage to onMessage. It then rewrites the view model's mutableUiState with a copy built
 * by copy$default. The body has no suspension point, so a single invokeSuspend pass completes the
 * work.
 */
package app.notes.ui2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.ResultKt;
import Z6.t4_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Delivers a pending message from the UI state to the callback, then clears it.
 */
public final class ConsumeMessageCoroutine extends SuspendLambda implements Function2 {
    public final State uiState;
    public final Function1 onMessage;
    public final RecordingViewModel viewModel;

    public ConsumeMessageCoroutine(Continuation continuation, Function1 onMessage, RecordingViewModel viewModel, MutableState uiState) {
        super(2, continuation);
        this.uiState = uiState;
        this.onMessage = onMessage;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MutableState uiState = (MutableState) this.uiState;
        // Each create builds a fresh instance that shares the same callback, view model and state,
        // as SuspendLambda requires for every new start.
        return new ConsumeMessageCoroutine(continuation, onMessage, viewModel, uiState);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ConsumeMessageCoroutine coroutine = (ConsumeMessageCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The return value of invokeSuspend is ignored, and invoke always returns Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        String message = ((RecordUiState) uiState.getValue()).pendingMessage;
        // When there is no pending message, the callback is not called and mutableUiState is left
        // untouched.
        if (message != null) {
            onMessage.invoke(message);
            app.queue.V_2 mutableUiState = viewModel.mutableUiState;
            Object value;
            // Retry loop: each pass reads the latest value, builds its copy from that value, and
            // calls k with both. It repeats until k returns true, so the copy is always rebuilt
            // from a fresh read.
            while (!mutableUiState.k(value = mutableUiState.getValue(),
                    RecordUiState.copy$default((RecordUiState) value, null, 0, null, null, null, null, null, null, null, null, 0, null, false, 6143))) {}
        }
        return Unit.INSTANCE;
    }
}
