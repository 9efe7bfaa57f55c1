/*
 * Runs as a coroutine body that copies the flash switch state onto the camera torch. It reads the
 * camera from one state holder and, when a camera and its control are present, enables or disables
 * the torch from the other holder's boolean. It finishes in one pass without suspending.
 */
package app.scan;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TorchSyncJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState torchState;
    public final MutableState flashEnabled;

    public TorchSyncJob(MutableState torchState, MutableState flashEnabled, Continuation continuation) {
        super(2, continuation);
        this.torchState = torchState;
        this.flashEnabled = flashEnabled;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored; only the two state holders carry over to the new
        // instance.
        return new TorchSyncJob(this.torchState, this.flashEnabled, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((TorchSyncJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed on resume before touching the camera.
        ResultKt.throwOnFailure(result);
        // A null camera in the state makes the whole run a no-op.
        Camera torchHolder = (Camera) this.torchState.getValue();


                if (torchHolder != null) {
            CameraControl torchController = torchHolder.getCameraControl();


                        if (torchController != null) {
                // Apply the current flash switch state to the camera torch
                torchController.enableTorch((Boolean) this.flashEnabled.getValue());
            }
        }
        return Unit.INSTANCE;
    }
}
