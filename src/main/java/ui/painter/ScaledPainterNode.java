/*
 * Node that sizes its child from the painter's intrinsic size scaled by contentScale, and draws
 * the painter offset by alignment. The four intrinsic methods and measure all derive constraints
 * through constrainScaledSize, which relies on computeScaledSize. When the painter's intrinsic
 * size is unspecified, those methods defer to the child. The draw method scales the same way for
 * the draw area, shifts by the aligned offset, paints, and shifts back.
 */
package ui.painter;

import Z6.Z2_2;

import a1.I_2;
import a1.K_2;
import a1.L_2;
import a1.U_2;
import a1.Y_2;
import a1.Z_2;

import app.util2.L4_2;
import app.util2.O4_2;
import app.util2.S4_2;

import c1.G_2;

/**
 * A node that draws a [painter] with a [contentScale], [alignment], [alpha], and [colorFilter].
 */
public final class ScaledPainterNode extends E0.p_2 implements c1.o_2, c1.x_2 {
   /**
    * painter must be non-null, because every measure, intrinsic and draw path calls painter.h().
    */
   public P0.b_2 painter;
   public E0.d_2 alignment;
   public a1.l_2 contentScale;
   public float alpha;
   public L0.l_2 colorFilter;

   /**
    * Returns the larger of two values: the child's own answer for the constrained size, and the
    * rounded scaled painter size. The node therefore never reports less than its child.
    */
   @Override
   public final int c(a1.q_2 $this$maxIntrinsicHeight, I_2 measurable, int width) {
      int intrinsicHeight;
      long constrainedScaledSize;
      if (this.painter.h() != 9205357640488583168L) {
         constrainedScaledSize = this.constrainScaledSize(L4_2.b(0, width, 7));
         int constrainedScaledHeight = measurable.a0(x1.a.g(constrainedScaledSize));
         intrinsicHeight = Math.max(
            h8.a.c(K0.f_2.d(this.computeScaledSize(Z2_2.a((float) constrainedScaledHeight, (float) width)))),
            constrainedScaledHeight
         );
      } else {
         intrinsicHeight = measurable.a0(width);
      }

      return intrinsicHeight;
   }

   /**
    * Mirrors c with the axes swapped. It uses L4_2.b(height, 0, 13) instead of L4_2.b(0, width, 7)
    * and reads the K0.f_2.b component of the scaled size.
    */
   @Override
   public final int b(a1.q_2 $this$minIntrinsicWidth, I_2 measurable, int height) {
      int result;
      long constrainedScaledSize;
      if (this.painter.h() != 9205357640488583168L) {
         constrainedScaledSize = this.constrainScaledSize(L4_2.b(height, 0, 13));
         int constrainedScaledWidth = measurable.g0(x1.a.h(constrainedScaledSize));
         result = Math.max(
            h8.a.c(K0.f_2.b(this.computeScaledSize(Z2_2.a((float) height, (float) constrainedScaledWidth)))),
            constrainedScaledWidth
         );
      } else {
         result = measurable.g0(height);
      }

      return result;
   }

   /**
    * Identical to c except that the child is queried through c0 instead of a0.
    */
   @Override
   public final int i(a1.q_2 $this$minIntrinsicHeight, I_2 measurable, int width) {
      int intrinsicHeight;
      long constrainedScaledSize;
      if (this.painter.h() != 9205357640488583168L) {
         constrainedScaledSize = this.constrainScaledSize(L4_2.b(0, width, 7));
         int constrainedScaledHeight = measurable.c0(x1.a.g(constrainedScaledSize));
         intrinsicHeight = Math.max(
            h8.a.c(K0.f_2.d(this.computeScaledSize(Z2_2.a((float) constrainedScaledHeight, (float) width)))),
            constrainedScaledHeight
         );
      } else {
         intrinsicHeight = measurable.c0(width);
      }

      return intrinsicHeight;
   }

   @Override
   public final K_2 d(L_2 $this$measure, I_2 measurable, long constraints) {
      // The child is measured under the adjusted constraints, and the layout uses the placeable's
      // size as is. The painter therefore affects size only through constrainScaledSize.
      U_2 placeable = measurable.d(this.constrainScaledSize(constraints));
      return $this$measure.m(placeable.a_3, placeable.b, T7.w.a, new ScreenLambda(placeable, 1));
   }

   @Override
   public final boolean C0() {
      return false;
   }

   /**
    * Identical to b except that the child is queried through f instead of g0.
    */
   @Override
   public final int g(a1.q_2 $this$maxIntrinsicWidth, I_2 measurable, int height) {
      int result;
      long constrainedScaledSize;
      if (this.painter.h() != 9205357640488583168L) {
         constrainedScaledSize = this.constrainScaledSize(L4_2.b(height, 0, 13));
         int constrainedScaledWidth = measurable.f(x1.a.h(constrainedScaledSize));
         result = Math.max(
            h8.a.c(K0.f_2.b(this.computeScaledSize(Z2_2.a((float) height, (float) constrainedScaledWidth)))),
            constrainedScaledWidth
         );
      } else {
         result = measurable.f(height);
      }

      return result;
   }

   @Override
   public final void h(G_2 $this$draw) {
      long scaledSize = this.computeScaledSize($this$draw.a.e());
      long drawSize = $this$draw.a.e();
      long offset = this.alignment.a(
         S4_2.a(h8.a.c(K0.f_2.d(scaledSize)), h8.a.c(K0.f_2.b(scaledSize))),
         S4_2.a(h8.a.c(K0.f_2.d(drawSize)), h8.a.c(K0.f_2.b(drawSize))),
         $this$draw.getLayoutDirection()
      );
      // The offset packs its first coordinate in the upper 32 bits and its second in the lower 32
      // bits. Casting each half to int keeps the sign, so a packed (10, -4) decodes to l = 10 and
      // t = -4.
      float l = (int) (offset >> 32);
      float t = (int) (offset & 4294967295L);
      ((A.q_2) $this$draw.a.b.a_3).X(l, t);
      // The translation by (l, t) before this draw and by (-l, -t) after it bracket the painter.
      // $this$draw.b() then runs on the unshifted scope.
      this.painter.g($this$draw, scaledSize, this.alpha, this.colorFilter);
      ((A.q_2) $this$draw.a.b.a_3).X(-l, -t);
      $this$draw.b();
   }

   public final long computeScaledSize(long size) {
      // A size that K0.f_2.e reports as empty yields 0L. An unspecified intrinsic size returns the
      // input size unchanged.
      if (K0.f_2.e(size)) {
         return 0L;
      } else {
         long intrinsicSize = this.painter.h();
         // 9205357640488583168L is the packed value of an unspecified size
         if (intrinsicSize == 9205357640488583168L) {
            return size;
         } else {
            float from = K0.f_2.d(intrinsicSize);
            // Non-finite intrinsic components fall back to the input size, axis by axis. For
            // example, intrinsic (Infinity, 50) against size (200, 100) becomes (200, 50) before
            // scaling.
            if (Float.isInfinite(from) || Float.isNaN(from)) {
               from = K0.f_2.d(size);
            }

            float to = K0.f_2.b(intrinsicSize);
            if (Float.isInfinite(to) || Float.isNaN(to)) {
               to = K0.f_2.b(size);
            }

            long intrinsicSizeScaleFactor = Z2_2.a(from, to);
            long scaleFactor = this.contentScale.a(intrinsicSizeScaleFactor, size);
            // An unspecified scale factor is rejected: O4_2.c is called with a message, and if it
            // returns, throw null raises a NullPointerException.
            if (scaleFactor == Y_2.a) {
               O4_2.c("ScaleFactor is unspecified");
               throw null;
            }
            // The factor packs two float bit patterns, upper 32 bits then lower. If either is
            // infinite or NaN the input size comes back unscaled; otherwise Z_2.i applies the
            // factor to the intrinsic size.
            float scaleFactorX = Float.intBitsToFloat((int) (scaleFactor >> 32));
            if (!Float.isInfinite(scaleFactorX) && !Float.isNaN(scaleFactorX)) {
               float scaleFactorY = Float.intBitsToFloat((int) (scaleFactor & 4294967295L));
               if (Float.isInfinite(scaleFactorY) || Float.isNaN(scaleFactorY)) {
                  return size;
               }

               return Z_2.i(intrinsicSizeScaleFactor, scaleFactor);
            }

            return size;
         }
      }
   }

   public final long constrainScaledSize(long constraints) {
      boolean hasBoundedWidth = x1.a.f(constraints);
      boolean hasBoundedHeight = x1.a.e(constraints);
      // Constraints bounded on both axes, according to x1.a.f and x1.a.e, are returned as they
      // are.
      if (hasBoundedWidth && hasBoundedHeight) {
         return constraints;
      } else {
         boolean isNotInfinite = x1.a.d(constraints) && x1.a.c(constraints);
         long intrinsicSize = this.painter.h();
         // With no intrinsic size, constraints that pass both x1.a.d and x1.a.c are rebuilt
         // through x1.a.a using x1.a.h and x1.a.g, with zeros in the other slots. Other
         // constraints are returned as given.
         if (intrinsicSize == 9205357640488583168L) {
            return isNotInfinite ? x1.a.a(constraints, x1.a.h(constraints), 0, x1.a.g(constraints), 0, 10) : constraints;
         } else {
            long constraintsSize;
            // Reaching here means at most one axis is bounded. With exactly one bounded axis and
            // isNotInfinite, the constraint values are used directly. Otherwise each finite
            // intrinsic component goes through C.k_2.f, and a non-finite one falls back to x1.a.j
            // or x1.a.i. For example, intrinsic (Infinity, 40) takes x1.a.j first and C.k_2.f(40,
            // ...) second.
            if (isNotInfinite && (hasBoundedWidth || hasBoundedHeight)) {
               constraintsSize = Z2_2.a((float) x1.a.h(constraints), (float) x1.a.g(constraints));
            } else {
               float from = K0.f_2.d(intrinsicSize);
               float to = K0.f_2.b(intrinsicSize);
               float constrainedWidth;
               float constrainedHeight;
               if (!Float.isInfinite(from) && !Float.isNaN(from)) {
                  constrainedWidth = C.k_2.f(
                     from, (float) x1.a.j(constraints), (float) x1.a.h(constraints)
                  );
               } else {
                  constrainedWidth = (float) x1.a.j(constraints);
               }
               if (!Float.isInfinite(to) && !Float.isNaN(to)) {
                  constrainedHeight = C.k_2.f(
                     to, (float) x1.a.i(constraints), (float) x1.a.g(constraints)
                  );
               } else {
                  constrainedHeight = (float) x1.a.i(constraints);
               }
               constraintsSize = Z2_2.a(constrainedWidth, constrainedHeight);
            }

            // The scaled size is rounded with h8.a.c and passed through L4_2.h and L4_2.g. Their
            // results fill the same x1.a.a positions that x1.a.h and x1.a.g fill in the
            // no-intrinsic case.
            long scaledSize = this.computeScaledSize(constraintsSize);
            float minWidth = K0.f_2.d(scaledSize);
            float minHeight = K0.f_2.b(scaledSize);
            return x1.a.a(
               constraints,
               L4_2.h(constraints, h8.a.c(minWidth)),
               0,
               L4_2.g(constraints, h8.a.c(minHeight)),
               0,
               10
            );
         }
      }
   }
}
