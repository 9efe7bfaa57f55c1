/*
 * Checks the resetRequested flag of the RecordUiState held in uiState. When the flag is set, it
 * calls onReset with null and replaces the view model's mutableUiState with a copy$default copy.
 * Nothing suspends, so one invokeSuspend pass finishes the work.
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
 * When a reset is requested in the UI state, invokes the callback with null and clears the request.
 */
public final class ToggleCoroutine extends SuspendLambda implements Function2 {
    public final Function1 onReset;
    public final RecordingViewModel viewModel;
    public final State uiState;

    public ToggleCoroutine(Continuation continuation, Function1 onReset, RecordingViewModel viewModel, MutableState uiState) {
        super(2, continuation);
        this.onReset = onReset;
        this.viewModel = viewModel;
        this.uiState = uiState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Function1 onReset = this.onReset;
        MutableState uiState = (MutableState) this.uiState;
        // Each new start gets its own instance, sharing the callback, view model and state of this
        // one.
        return new ToggleCoroutine(continuation, onReset, viewModel, uiState);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ToggleCoroutine coroutine = (ToggleCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        // The result of invokeSuspend is discarded, and invoke always returns Unit.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // When the flag is false, onReset is not called and the state stays as it is.
        if (((RecordUiState) uiState.getValue()).resetRequested) {
            onReset.invoke(null);
            app.queue.V_2 mutableUiState = viewModel.mutableUiState;
            Object value;
            // Rebuilds the copy from a freshly read value and calls k until it returns true. The
            // mask given to copy$default is 4095 here, not the 6143 used in
            // ConsumeMessageCoroutine, so the two copies differ.
            while (!mutableUiState.k(value = mutableUiState.getValue(),
                    RecordUiState.copy$default((RecordUiState) value, null, 0, null, null, null, null, null, null, null, null, 0, null, false, 4095))) {}
        }
        return Unit.INSTANCE;
    }
}
