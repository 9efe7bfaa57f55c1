package app.scan;

import Z6.t4_2;

import s0.W_2;

/**
 * Applies the enabled torch flag to the camera held in torchState.
 */
public final class TorchEnableCollector extends Y7.i implements f8.e_2 {
   public final boolean enabled;
   public final W_2 torchState;

   public TorchEnableCollector(boolean enabled, W_2 torchState, W7.d_2 continuation) {
      this.enabled = enabled;
      this.torchState = torchState;
      super(2, continuation);
   }

   @Override
   public final W7.d_2 create(Object $this$LaunchedEffect, W7.d_2 continuation) {
      return new TorchEnableCollector(this.enabled, this.torchState, continuation);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // It never suspends, so invoke runs the body directly and returns unit.
      TorchEnableCollector collector = (TorchEnableCollector) this.create((q8.D_2) p1, (W7.d_2) p2);
      S7.E_2 unit = S7.E_2.a;
      collector.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      X7.a coroutineSuspended = X7.a.COROUTINE_SUSPENDED;
      t4_2.c($result);
      y.j_2 cameraInfo = (y.j_2) this.torchState.getValue();
      // Does nothing when no camera is bound yet or it has no control.
      if (cameraInfo != null) {
         A.s_2 cameraControl = cameraInfo.a();
         if (cameraControl != null) {
            cameraControl.o(this.enabled);
         }
      }

      return S7.E_2.a;
   }
}
