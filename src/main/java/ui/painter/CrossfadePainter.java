/*
 * Painter that fades from startPainter to endPainter over durationMillis, driven by its own draw
 * calls. The first draw records startTime. Each later draw computes progress from elapsed uptime,
 * draws both painters with alphas derived from it, and increments frameCounter until progress
 * reaches 1. From then on isComplete stays true, startPainter is released, and only endPainter is
 * drawn. Alpha and color filter set through d and e live in state objects and are read on every
 * draw.
 */
package ui.painter;

import Z6.Z2_2;

import a1.Z_2;

import android.os.SystemClock;

import s0.Q_2;
import s0.a0_2;
import s0.b0_2;
import s0.e0_2;

/**
 * A [Painter] that transitions from the [Painter.draw] calls of [startPainter] to
 * [endPainter] over a duration of [durationMillis].
 */
public final class CrossfadePainter extends P0.b_2 {
   public final P0.b_2 endPainter;
   public final a1.l_2 contentScale;
   public final int durationMillis;
   public final boolean reverseFade;
   public final boolean useFallbackSize;
   public P0.b_2 startPainter;
   public final b0_2 frameCounter;
   /**
    * -1 means no frame has been drawn yet. The first draw replaces it with the current uptime.
    */
   public long startTime;
   public final a0_2 alpha3;
   public final e0_2 colorFilter3;
   public boolean isComplete;

   public CrossfadePainter(P0.b_2 startPainter, P0.b_2 endPainter, a1.l_2 contentScale, int durationMillis, boolean reverseFade, boolean useFallbackSize) {
      this.startPainter = startPainter;
      this.endPainter = endPainter;
      this.contentScale = contentScale;
      this.durationMillis = durationMillis;
      this.reverseFade = reverseFade;
      this.useFallbackSize = useFallbackSize;
      this.frameCounter = s0.e_2.S(0);
      this.startTime = -1L;
      this.alpha3 = s0.e_2.R(1.0F);
      this.colorFilter3 = s0.e_2.T(null, Q_2.f);
   }

   @Override
   public final void d(float alpha) {
      alpha3.k(alpha);
   }

   @Override
   public final void e(L0.l_2 colorFilter) {
      this.colorFilter3.setValue(colorFilter);
   }

   /**
    * If only one side is specified, its size is used only when useFallbackSize is true. Otherwise,
    * and when both sides are unspecified, the result is unspecified. A null painter counts as 0L,
    * not as unspecified.
    */
   @Override
   public final long h() {
      long intrinsicSize = 0L;
      long startSize = startPainter != null ? startPainter.h() : 0L;
      long endSize = endPainter != null ? endPainter.h() : 0L;
      // 9205357640488583168L is the packed value of an unspecified size
      if (startSize != 9205357640488583168L && endSize != 9205357640488583168L) {
         intrinsicSize = Z2_2.a(
            Math.max(K0.f_2.d(startSize), K0.f_2.d(endSize)),
            Math.max(K0.f_2.b(startSize), K0.f_2.b(endSize))
         );
      } else if (useFallbackSize && startSize != 9205357640488583168L) {
         intrinsicSize = startSize;
      } else if (useFallbackSize && endSize != 9205357640488583168L) {
         intrinsicSize = endSize;
      } else {
         intrinsicSize = 9205357640488583168L;
      }
      return intrinsicSize;
   }

   @Override
   public final void i(N0.d_2 $this$onDraw) {
      if (isComplete) {
         drawPainter($this$onDraw, endPainter, alpha3.j());
         return;
      }

      long now = SystemClock.uptimeMillis();
      if (startTime == -1L) {
         startTime = now;
      }

      // Example: with durationMillis 300, a draw 150 ms after the first gives progress 0.5, and
      // any draw at 300 ms or later completes the fade. With durationMillis 0 the first frame
      // computes 0/0 = NaN, so completion waits for a later frame.
      float progress = (float)(now - startTime) / durationMillis;
      float endAlpha = C.k_2.f(progress, 0.0F, 1.0F) * alpha3.j();
      // With reverseFade the start alpha falls as the end alpha rises, and the two always sum to
      // the current alpha. Without it the start painter stays at full alpha under the end painter.
      float startAlpha = reverseFade ? alpha3.j() - endAlpha : alpha3.j();

      isComplete = progress >= 1.0F;

      // The start painter is drawn before the end painter, so the end painter composites on top.
      drawPainter($this$onDraw, startPainter, startAlpha);
      drawPainter($this$onDraw, endPainter, endAlpha);

      // On completion startPainter is dropped. While the fade is incomplete, frameCounter is
      // incremented; this is the only write to it in this class.
      if (isComplete) {
         startPainter = null;
      } else {
         frameCounter.k(frameCounter.j() + 1);
      }
   }

   /**
    * Null painters and alphas of 0 or less are skipped. If the intrinsic size or the draw size is
    * unspecified, or reported empty by K0.f_2.e, the painter gets the draw size. Otherwise its
    * intrinsic size is scaled through contentScale and centered using the offsets below.
    */
   public final void drawPainter(N0.d_2 $this$drawPainter, P0.b_2 painter, float alpha) {
      if (painter != null && !(alpha <= 0.0F)) {
         long size = $this$drawPainter.e();
         long intrinsicSize = painter.h();
         long scaledSize;
         if (intrinsicSize == 9205357640488583168L || K0.f_2.e(intrinsicSize) || size == 9205357640488583168L || K0.f_2.e(size)) {
            scaledSize = size;
         } else {
            scaledSize = Z_2.i(intrinsicSize, this.contentScale.a(intrinsicSize, size));
         }
         if (size == 9205357640488583168L || K0.f_2.e(size)) {
            painter.g($this$drawPainter, scaledSize, alpha, (L0.l_2) this.colorFilter3.getValue());
         } else {
            // Example: a draw size of (200, 100) with a scaled size of (100, 100) gives dx 50 and
            // dy 0, which is half the leftover space on each axis.
            float dx = (K0.f_2.d(size) - K0.f_2.d(scaledSize)) / 2;
            float dy = (K0.f_2.b(size) - K0.f_2.b(scaledSize)) / 2;
            ((A.q_2) $this$drawPainter.E().a_3).I(dx, dy, dx, dy);
            // The offsets are applied before this draw and applied again negated right after it.
            // The two calls must stay paired so later drawing on the scope is not shifted.
            painter.g($this$drawPainter, scaledSize, alpha, (L0.l_2) this.colorFilter3.getValue());
            ((A.q_2) $this$drawPainter.E().a_3).I(-dx, -dy, -dx, -dy);
         }
      }
   }
}
