package app.scan;

import Z6.t4_2;

import s0.W_2;

/**
 * Requests the camera permission when the effect starts, if it is not already held.
 */
public final class CameraPermissionRequester extends Y7.i implements f8.e_2 {
   public final d.h_2 permissionLauncher;
   public final W_2 hasPermission;

   public CameraPermissionRequester(d.h_2 permissionLauncher, W_2 hasPermission, W7.d_2 continuation) {
      this.permissionLauncher = permissionLauncher;
      this.hasPermission = hasPermission;
      super(2, continuation);
   }

   @Override
   public final W7.d_2 create(Object $this$LaunchedEffect, W7.d_2 continuation) {
      return new CameraPermissionRequester(this.permissionLauncher, this.hasPermission, continuation);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      CameraPermissionRequester requester = (CameraPermissionRequester) this.create((q8.D_2) p1, (W7.d_2) p2);
      S7.E_2 unit = S7.E_2.a;
      requester.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      X7.a coroutineSuspended = X7.a.COROUTINE_SUSPENDED;
      t4_2.c($result);
      // The launcher runs only while hasPermission is false, so a granted permission triggers no
      // prompt.
      if (!((Boolean) this.hasPermission.getValue())) {
         this.permissionLauncher.a("android.permission.CAMERA");
      }

      return S7.E_2.a;
   }
}
