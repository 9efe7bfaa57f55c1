/*
 * Composable body that draws a flashlight icon. flashOn chooses between two vector images, each
 * built from path data on a 24 by 24 viewport the first time its branch runs and then cached in a
 * static field. useDarkColors chooses the tint from m4_2.u or m4_2.x. Both branches follow the
 * same steps and differ only in the image built and the cache field used. The image, the tint and
 * a value built from E0.n_2.b and 18 all go to x0_2.a.
 */
package app.scan;

import A.i0_2;

import L0.Q_2;

import R.V_2;

import Z6.G3_2;
import Z6.H3_2;
import Z6.m4_2;

import java.util.ArrayList;

import o0.x0_2;

/**
 * p1 must be the composer and p2 a Number whose low two bits gate the body. Both fields are fixed
 * at construction, so changing the on state or the colors needs a new instance.
 */
public final class FlashlightIconComposable implements f8.e_2 {
   public final boolean flashOn;
   public final boolean useDarkColors;

   public FlashlightIconComposable(boolean flashOn, boolean useDarkColors) {
      this.flashOn = flashOn;
      this.useDarkColors = useDarkColors;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      s0.q_2 $composer = (s0.q_2) p1;
      // The body runs unless the low two bits of p2 equal 2 and $composer.F() returns true. For
      // example, p2 = 6 gives 6 & 3 = 2 and can skip, while p2 = 7 gives 3 and always draws.
      if ((((Number) p2).intValue() & 3) != 2 || !$composer.F()) {

         int $dirty;
         long color;
         if (this.flashOn) {
            Q0.e_2 iconVector = G3_2.a;
            // The image is built only while G3_2.a is null; afterwards every call reuses the
            // stored image. Edits to the path data below therefore take effect only once that
            // field is empty again, as in a fresh process.
            if (iconVector == null) {

               int iconSize = 24;

               Q0.d_2 builder = new Q0.d_2("flashlight", (float) iconSize, (float) iconSize, 24.0F, 24.0F, 0L, 0, false, 224);
               long fillColor = L0.s_2.g;
               Q_2 fill = new Q_2(fillColor);
               Q_2 stroke = new Q_2(L0.J_2.d(4278190080L));

               int defaultFillType = Q0.G_2.a;
               ArrayList pathNodes = new ArrayList(32);
               V_2.y(12.0F, 13.0F, pathNodes, 1.0F);

               // Each Q0.d_2.a call adds one path to the builder with its own fill and stroke. The
               // on image gets three such calls and the off image five, all with the same 2.0F, 1,
               // 1, 4.0F arguments.
               Q0.d_2.a(builder, pathNodes, fill, stroke, 2.0F, 1, 1, 4.0F);

               // New fill and stroke objects are created for every path rather than sharing one
               // pair across calls.
               fill = new Q_2(fillColor);
               stroke = new Q_2(L0.J_2.d(4278190080L));

               // This path is assembled through i0_2 calls, and its node list path.a_3 is what
               // gets added to the builder.
               i0_2 path = V_2.e(17.0F, 2.0F);
               path.j(1.0F, 1.0F, false, true, 1.0F, 1.0F);
               path.x(4.0F);
               path.j(3.0F, 3.0F, false, true, -0.6F, 1.8F);
               path.t(-0.6F, 0.8F);
               path.i(4.0F, 4.0F, 16.0F, 12.0F, false);
               path.x(8.0F);
               path.j(2.0F, 2.0F, false, true, -2.0F, 2.0F);
               path.q(10.0F);
               path.j(2.0F, 2.0F, false, true, -2.0F, -2.0F);
               path.x(-8.0F);
               path.j(4.0F, 4.0F, false, false, -0.8F, -2.4F);
               path.t(-0.6F, -0.8F);
               path.i(3.0F, 3.0F, 6.0F, 7.0F, true);
               path.w(3.0F);
               path.j(1.0F, 1.0F, false, true, 1.0F, -1.0F);
               path.l();

               Q0.d_2.a(builder, path.a_3, fill, stroke, 2.0F, 1, 1, 4.0F);

               Q_2 lineFill = new Q_2(fillColor);
               Q_2 lineStroke = new Q_2(L0.J_2.d(4278190080L));

               ArrayList linePathNodes = new ArrayList(32);
               V_2.o(6.0F, 6.0F, linePathNodes, 12.0F);
               Q0.d_2.a(builder, linePathNodes, lineFill, lineStroke, 2.0F, 1, 1, 4.0F);

               // builder.b() produces the finished image, which is stored in G3_2.a before use so
               // that later compositions skip all of the construction above.
               iconVector = builder.b();
               G3_2.a = iconVector;
            }

            if (this.useDarkColors) {
               // The dark and light branches pass different group keys to $composer.a0, and each
               // is followed by the same $composer.r(false). Change a key and its paired call
               // together.
               $composer.a0(-740477938);
               color = m4_2.u($composer);
            } else {
               $composer.a0(-740477485);
               color = m4_2.x($composer);
            }

            $composer.r(false);

            $dirty = 432;

            x0_2.a(iconVector, null, androidx.compose.foundation.layout.d_2.n(E0.n_2.b, 18), color, $composer, $dirty, 0);
         } else {
            Q0.e_2 iconVector = H3_2.a;
            // This is the same lazy pattern for the off image, cached in H3_2.a independently of
            // G3_2.a. Toggling flashOn can therefore trigger at most one build for each image.
            if (iconVector == null) {

               int iconSize = 24;
               Q0.d_2 builder = new Q0.d_2("flashlight-off", (float) iconSize, (float) iconSize, 24.0F, 24.0F, 0L, 0, false, 224);
               long fillColor = L0.s_2.g;
               Q_2 fill = new Q_2(fillColor);
               Q_2 stroke = new Q_2(L0.J_2.d(4278190080L));

               int defaultFillType = Q0.G_2.a;
               ArrayList topPathNodes = new ArrayList(32);
               topPathNodes.add(new Q0.m_2(11.652F, 6.0F));
               topPathNodes.add(new Q0.k_2(18.0F));
               Q0.d_2.a(builder, topPathNodes, fill, stroke, 2.0F, 1, 1, 4.0F);

               fill = new Q_2(fillColor);
               stroke = new Q_2(L0.J_2.d(4278190080L));

               ArrayList pathNodes = new ArrayList(32);
               V_2.y(12.0F, 13.0F, pathNodes, 1.0F);
               Q0.d_2.a(builder, pathNodes, fill, stroke, 2.0F, 1, 1, 4.0F);

               fill = new Q_2(fillColor);
               stroke = new Q_2(L0.J_2.d(4278190080L));

               // Unlike the on image, this path starts from new i0_2(1) followed by path.u rather
               // than from V_2.e.
               i0_2 path = new i0_2(1);
               path.u(16.0F, 16.0F);
               path.x(4.0F);
               path.j(2.0F, 2.0F, false, true, -2.0F, 2.0F);
               path.r(-4.0F);
               path.j(2.0F, 2.0F, false, true, -2.0F, -2.0F);
               path.x(-8.0F);
               path.j(4.0F, 4.0F, false, false, -0.8F, -2.4F);
               path.t(-0.6F, -0.8F);
               path.i(3.0F, 3.0F, 6.0F, 7.0F, true);
               path.w(6.0F);
               Q0.d_2.a(builder, path.a_3, fill, stroke, 2.0F, 1, 1, 4.0F);

               fill = new Q_2(fillColor);
               stroke = new Q_2(L0.J_2.d(4278190080L));

               ArrayList slashPathNodes = new ArrayList(32);
               slashPathNodes.add(new Q0.m_2(2.0F, 2.0F));
               slashPathNodes.add(new Q0.t_2(20.0F, 20.0F));
               Q0.d_2.a(builder, slashPathNodes, fill, stroke, 2.0F, 1, 1, 4.0F);

               fill = new Q_2(fillColor);
               stroke = new Q_2(L0.J_2.d(4278190080L));

               ArrayList headPathNodes = new ArrayList(32);
               headPathNodes.add(new Q0.m_2(7.649F, 2.0F));
               headPathNodes.add(new Q0.k_2(17.0F));
               headPathNodes.add(new Q0.q_2(1.0F, 1.0F, 0.0F, false, true, 1.0F, 1.0F));
               headPathNodes.add(new Q0.y_2(4.0F));
               headPathNodes.add(new Q0.q_2(3.0F, 3.0F, 0.0F, false, true, -0.6F, 1.8F));
               headPathNodes.add(new Q0.t_2(-0.6F, 0.8F));
               headPathNodes.add(new Q0.q_2(4.0F, 4.0F, 0.0F, false, false, -0.55F, 1.007F));
               Q0.d_2.a(builder, headPathNodes, fill, stroke, 2.0F, 1, 1, 4.0F);

               iconVector = builder.b();
               H3_2.a = iconVector;
            }

            if (this.useDarkColors) {
               $composer.a0(-740477938);
               color = m4_2.u($composer);
            } else {
               $composer.a0(-740477485);
               color = m4_2.x($composer);
            }

            $composer.r(false);

            $dirty = 432;

            x0_2.a(iconVector, null, androidx.compose.foundation.layout.d_2.n(E0.n_2.b, 18), color, $composer, $dirty, 0);
         }
      } else {
          // On a skipped pass only $composer.U() runs, and this code draws nothing.
          $composer.U();
      }

      return S7.E_2.a;
   }
}
