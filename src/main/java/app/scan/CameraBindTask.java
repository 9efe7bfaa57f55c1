/*
 * Binds a preview use case and an image-analysis use case to lifecycleOwner on the provider
 * obtained from cameraProviderFuture, then publishes the outcome. run() blocks on the future and
 * sends preview output to previewSurfaceProvider's surface provider. It installs a FrameAnalyzer,
 * built around mainExecutor and zoomState, to run on cameraExecutor. After a successful bind the
 * camera goes into cameraInfoState, is handed to the callback held in onResultCallback, and
 * receives torchEnabled. On failure both receive null. Any throwable escaping the body, checked or
 * not, is rethrown unchanged through rethrow.
 */
package app.scan;

import A.P_2;
import A.T_2;
import A.f0_2;
import A.g0_2;

import Z6.t4_2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import s0.P0_2;
import s0.W_2;

import y.U_2;

/**
 * A [Runnable] that binds the camera to the [androidx.lifecycle.LifecycleOwner] and sets the result in the
 * [cameraInfoState].
 */
public final class CameraBindTask implements Runnable {
   public final l7.b_2 cameraProviderFuture;
   public final M.k_2 previewSurfaceProvider;
   public final ExecutorService cameraExecutor;
   public final Executor mainExecutor;
   public final P0_2 zoomState;
   public final androidx.lifecycle.t_2 lifecycleOwner;
   public final boolean torchEnabled;
   public final W_2 cameraInfoState;
   public final P0_2 onResultCallback;

   public CameraBindTask(
         D.b_2 cameraProviderFuture,
         M.k_2 previewSurfaceProvider,
         ExecutorService cameraExecutor,
         Executor mainExecutor,
         W_2 zoomState,
         androidx.lifecycle.t_2 lifecycleOwner,
         boolean torchEnabled,
         W_2 cameraInfoState,
         W_2 onResultCallback
   ) {
      this.cameraProviderFuture = cameraProviderFuture;
      this.previewSurfaceProvider = previewSurfaceProvider;
      this.cameraExecutor = cameraExecutor;
      this.mainExecutor = mainExecutor;
      this.zoomState = zoomState;
      this.lifecycleOwner = lifecycleOwner;
      this.torchEnabled = torchEnabled;
      this.cameraInfoState = cameraInfoState;
      this.onResultCallback = onResultCallback;
   }

   @Override
   public final void run() {
      try {
         Future cameraProviderFuture = this.cameraProviderFuture;
         M.k_2 previewSurfaceProvider = this.previewSurfaceProvider;
         ExecutorService cameraExecutor = this.cameraExecutor;
         Executor mainExecutor = this.mainExecutor;
         P0_2 zoomState = this.zoomState;
         androidx.lifecycle.t_2 lifecycleOwner = this.lifecycleOwner;
         boolean torchEnabled = this.torchEnabled;
         W_2 cameraInfoState = this.cameraInfoState;
         P0_2 onResultCallback = this.onResultCallback;
         // Future.get blocks the calling thread until the provider is available. Any exception it
         // throws skips the binding entirely and reaches the outer catch.
         L.e_2 provider = (L.e_2) cameraProviderFuture.get();
         K.c_2 previewConfig = new K.c_2(6);

         g0_2 previewUseCaseConfig = new g0_2(f0_2.a(previewConfig.b));
         T_2.p(previewUseCaseConfig);
         U_2 preview = new U_2(previewUseCaseConfig);
         preview.n = U_2.t;
         preview.D(previewSurfaceProvider.getSurfaceProvider());

         K.c_2 analysisConfig = new K.c_2(4);
         A.c_2 configOption = P_2.b;
         Integer optionValue = 0;
         analysisConfig.b.m(configOption, optionValue);

         P_2 analysisUseCaseConfig = new P_2(f0_2.a(analysisConfig.b));
         T_2.p(analysisUseCaseConfig);

         y.z_2 imageAnalysis = new y.z_2(analysisUseCaseConfig);
         // The same FrameAnalyzer instance is wrapped for analyzerHolder and also stored in
         // imageAnalysis.o below, so both references point at one object.
         FrameAnalyzer imageAnalyprovider = new FrameAnalyzer(
            new app.navigation.DispatchFunction(mainExecutor, 5, (W_2) zoomState));

         // install the analyzer and its executor on the analysis use case
         synchronized (imageAnalysis.n) {
            y.C_2 analyzerHolder = imageAnalysis.m;
            r.e_2 wrappedAnalyzer = new r.e_2(10, imageAnalyprovider);
            // The locks are taken in a fixed order, imageAnalysis.n outside and analyzerHolder.Z
            // inside. Other code that takes both locks must use the same order to avoid deadlock.
            synchronized (analyzerHolder.Z) {
               analyzerHolder.a = wrappedAnalyzer;
               analyzerHolder.g = cameraExecutor;
            }

            // imageAnalysis.o stays null only until the assignment at the end of this block. So
            // m() runs the first time an analyzer is installed on this use case and is skipped on
            // any reinstall.
            if (imageAnalysis.o == null) {
               imageAnalysis.m();
            }

            imageAnalysis.o = imageAnalyprovider;
         }

         Object result;
         // The bind gets its own try so that a failure becomes a value from t4_2.a instead of
         // escaping. The two checks below route either outcome.
         try {
            provider.c();
            result = provider.a(lifecycleOwner, y.m_2.c, preview, imageAnalysis);
         } catch (Throwable failure) {
            result = t4_2.a(failure);
         }
         // A result that is not an S7.m_2 is taken as the bound camera. cameraInfoState is set
         // first, then the callback receives the camera, and only then is torchEnabled passed to
         // camera.a().o.
         if (!(result instanceof S7.m_2)) {
            y.j_2 camera = (y.j_2) result;
            cameraInfoState.setValue(camera);
            ((f8.c_2) onResultCallback.getValue()).invoke(camera);
            camera.a().o(torchEnabled);
         }

         // When S7.n_2.a returns non-null for the result, the state and the callback are both
         // given null.
         if (S7.n_2.a(result) != null) {
            cameraInfoState.setValue(null);
            ((f8.c_2) onResultCallback.getValue()).invoke(null);
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Because T is erased, this cast is unchecked at runtime and the original throwable
      // propagates as is. The RuntimeException return type only lets callers write throw
      // rethrow(...).
      throw (T) thrown;
   }
}
