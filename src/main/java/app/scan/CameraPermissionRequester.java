/*
 * Coroutine body that requests the camera permission when hasPermission holds false. A fresh
 * instance is made per launch through create. It has no suspension point, so it finishes in one
 * step.
 */
package app.scan;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CameraPermissionRequester extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ActivityResultLauncher permissionLauncher;
   public final MutableState hasPermission;

   public CameraPermissionRequester(ActivityResultLauncher permissionLauncher, MutableState hasPermission, Continuation continuation) {
      super(2, continuation);
      this.permissionLauncher = permissionLauncher;
      this.hasPermission = hasPermission;
   }

   @Override
   public final Continuation create(Object $this$LaunchedEffect, Continuation continuation) {
      return new CameraPermissionRequester(this.permissionLauncher, this.hasPermission, continuation);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // Builds a new instance for the given scope and continuation and runs its body immediately,
      // returning Unit without waiting.
      CameraPermissionRequester requester = (CameraPermissionRequester) this.create((CoroutineScope) p1, (Continuation) p2);
      Unit unit = Unit.INSTANCE;
      requester.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // throwOnFailure rethrows the exception if the coroutine was resumed with a failure, so no
      // permission check runs in that case.
      ResultKt.throwOnFailure($result);
      // hasPermission must hold a non-null Boolean. When it is already true nothing is launched,
      // so rerunning the body does not open the request again.
      if (!((Boolean) this.hasPermission.getValue())) {
         this.permissionLauncher.launch("android.permission.CAMERA");
      }

      return Unit.INSTANCE;
   }
}
