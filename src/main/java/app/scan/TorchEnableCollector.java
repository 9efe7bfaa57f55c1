/*
 * Coroutine body that passes enabled to CameraX enableTorch on the Camera read from torchState. A
 * fresh instance is made per launch through create. It completes in one step with no suspension
 * point.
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

public final class TorchEnableCollector extends SuspendLambda implements Function2<Object, Object, Object> {
   public final boolean enabled;
   public final MutableState torchState;

   public TorchEnableCollector(boolean enabled, MutableState torchState, Continuation continuation) {
      super(2, continuation);
      this.enabled = enabled;
      this.torchState = torchState;
   }

   @Override
   public final Continuation create(Object $this$LaunchedEffect, Continuation continuation) {
      return new TorchEnableCollector(this.enabled, this.torchState, continuation);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // Each invoke makes a new instance via create and runs invokeSuspend immediately, returning
      // Unit.
      TorchEnableCollector collector = (TorchEnableCollector) this.create((CoroutineScope) p1, (Continuation) p2);
      Unit unit = Unit.INSTANCE;
      collector.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure($result);
      // torchState must hold a Camera or null. If it holds null, or the camera's CameraControl is
      // null, the call is skipped and the torch setting is not applied.
      Camera cameraInfo = (Camera) this.torchState.getValue();
      if (cameraInfo != null) {
         CameraControl cameraControl = cameraInfo.getCameraControl();
         if (cameraControl != null) {
            // The future returned by enableTorch is not awaited, so the body returns before the
            // torch change is confirmed.
            cameraControl.enableTorch(this.enabled);
         }
      }

      return Unit.INSTANCE;
   }
}
