/*
 * Provides a composable that paints through a drawBehind callback on an empty Spacer. It also
 * builds a cached 24-unit quote icon made of two identical marks placed 11 units apart
 * horizontally. getQuoteIcon builds the vector once, stores it in a static field and returns the
 * stored vector on later calls.
 */
package app.util;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import kotlin.jvm.functions.Function1;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

public abstract class QuoteIcon {
   public static ImageVector quoteIcon;

   /**
    * Compose-compiled form of a composable. Bits 1-2 of changed (mask 6) describe modifier and
    * bits 4-5 (mask 48) describe onDraw. A value of 4 or 32 means changed, 2 or 16 means
    * unchanged.
    */
   public static final void drawQuoteIcon(Modifier modifier, Function1 onDraw, Composer composer, int changed) {
      composer.startRestartGroup(-932836462);
      int dirty = changed;
      // Bits are only computed when the caller left them unknown. For example, changed 0 with an
      // equal modifier gives dirty 2.
      if ((changed & 6) == 0) {
         if (composer.changed(modifier)) {
            dirty = 4;
         } else {
            dirty = 2;
         }

         dirty |= changed;
      }

      int flags = dirty;
      if ((dirty & 48) == 0) {
         if (composer.changedInstance(onDraw)) {
            flags = 32;
         } else {
            flags = 16;
         }

         flags |= dirty;
      }

      // Skipping requires both parameters marked unchanged and bit 0 clear. For example, flags
      // 2|16 = 18 passes the test, but any flags with bit 0 set give 19 and recompose.
      if ((flags & 19) == 18 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         // The Spacer adds no content of its own, so only onDraw's drawing shows, sized by the
         // passed modifier.
         SpacerKt.Spacer(androidx.compose.ui.draw.DrawModifierKt.drawBehind(modifier, onDraw), composer, 0);
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         // Registers a restart that calls this method again with the same arguments and changed
         // with bit 0 set.
         scope.updateScope((c, i) -> {
            drawQuoteIcon(modifier, onDraw, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
            return Unit.INSTANCE;
         });
      }

   }

   /**
    * Same cache pattern as the QR icon: returns quoteIcon if set, otherwise builds, stores and
    * returns it.
    */
   public static final ImageVector getQuoteIcon() {
      ImageVector icon = quoteIcon;
      if (icon != null) {
         return icon;
      } else {
         ImageVector.Builder builder = VectorIcons.iconBuilder("quote", (float)24, (float)24, 24.0F, 24.0F);
         int fillType = 0;
         Brush fill = VectorIcons.solidBrush(ColorKt.Color(0L));
         Brush stroke = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
         // Right mark traced from (16,3). The path arcs to (14,5), drops to (14,11), curls out to
         // (17,14) and down to a tail at (14,18)..(15,21). A radius-6 arc then sweeps to (21,15),
         // the path rises to (21,5), and a final arc reaches (19,3) before closing.
         PathBuilder rightMark = new PathBuilder().moveTo(16.0F, 3.0F);
         rightMark.arcToRelative(2.0F, 2.0F, 0.0f, false, false, (float)-2, 2.0F);
         rightMark.verticalLineToRelative(6.0F);
         rightMark.arcToRelative(2.0F, 2.0F, 0.0f, false, false, 2.0F, 2.0F);
         rightMark.arcToRelative(1.0F, 1.0F, 0.0f, false, true, 1.0F, 1.0F);
         rightMark.verticalLineToRelative(1.0F);
         rightMark.arcToRelative(2.0F, 2.0F, 0.0f, false, true, (float)-2, 2.0F);
         rightMark.arcToRelative(1.0F, 1.0F, 0.0f, false, false, (float)-1, 1.0F);
         rightMark.verticalLineToRelative(2.0F);
         rightMark.arcToRelative(1.0F, 1.0F, 0.0f, false, false, 1.0F, 1.0F);
         rightMark.arcToRelative(6.0F, 6.0F, 0.0f, false, false, 6.0F, (float)-6);
         // The absolute y of 5 works for both marks because the left mark differs only in x.
         rightMark.verticalLineTo(5.0F);
         rightMark.arcToRelative(2.0F, 2.0F, 0.0f, false, false, (float)-2, (float)-2);
         rightMark.close();
         VectorIcons.addIconPath(builder, rightMark.getNodes(), fill, stroke, 2.0F, 1, 1, 4.0F);
         fill = VectorIcons.solidBrush(ColorKt.Color(0L));
         stroke = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
         // Left mark with the same commands as the right one, started 11 units left at (5,3). It
         // ends its sweep at (10,15).
         PathBuilder leftMark = new PathBuilder().moveTo(5.0F, 3.0F);
         leftMark.arcToRelative(2.0F, 2.0F, 0.0f, false, false, (float)-2, 2.0F);
         leftMark.verticalLineToRelative(6.0F);
         leftMark.arcToRelative(2.0F, 2.0F, 0.0f, false, false, 2.0F, 2.0F);
         leftMark.arcToRelative(1.0F, 1.0F, 0.0f, false, true, 1.0F, 1.0F);
         leftMark.verticalLineToRelative(1.0F);
         leftMark.arcToRelative(2.0F, 2.0F, 0.0f, false, true, (float)-2, 2.0F);
         leftMark.arcToRelative(1.0F, 1.0F, 0.0f, false, false, (float)-1, 1.0F);
         leftMark.verticalLineToRelative(2.0F);
         leftMark.arcToRelative(1.0F, 1.0F, 0.0f, false, false, 1.0F, 1.0F);
         leftMark.arcToRelative(6.0F, 6.0F, 0.0f, false, false, 6.0F, (float)-6);
         leftMark.verticalLineTo(5.0F);
         leftMark.arcToRelative(2.0F, 2.0F, 0.0f, false, false, (float)-2, (float)-2);
         leftMark.close();
         VectorIcons.addIconPath(builder, leftMark.getNodes(), fill, stroke, 2.0F, 1, 1, 4.0F);
         ImageVector built = builder.build();
         quoteIcon = built;
         return built;
      }
   }
}
