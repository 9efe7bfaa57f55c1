package app.util;

import functions.Function1;
import graphics.ColorHelper;
import graphics.ColorValue;
import graphics.SolidColor;
import helpers.HashCombiner;
import layout.SpacerComposable;
import paths.PathBuilder;
import restart.RestartBlock;
import runtime.Composer;
import runtime.ScopeUpdate;
import ui.Modifier;
import vector.ImageVector;
import vector.ImageVectorBuilder;
import vector.VectorDefaults;

public abstract class QuoteIcon {
   public static ImageVector quoteIcon;

   /**
    * Composable that emits a spacer whose modifier combines modifier and onDraw. It skips
    * recomposition when neither argument changed.
    */
   public static final void drawQuoteIcon(Modifier modifier, Function1 onDraw, Composer composer, int changed) {
      composer.startRestartGroup(-932836462);
      int dirty = changed;
      // Bits under mask 6 describe modifier. If the caller left them unset, the value is compared
      // here: 4 means changed, 2 means same.
      if ((changed & 6) == 0) {
         if (composer.changed(modifier)) {
            dirty = 4;
         } else {
            dirty = 2;
         }

         dirty |= changed;
      }

      int flags = dirty;
      // Bits under mask 48 do the same for onDraw, compared by instance: 32 means changed, 16
      // means same.
      if ((dirty & 48) == 0) {
         if (composer.changedInstance(onDraw)) {
            flags = 32;
         } else {
            flags = 16;
         }

         flags |= dirty;
      }

      // Mask 19 covers both "same" bits plus bit 0. The value 18 = 2|16 means both arguments are
      // unchanged and bit 0 is clear.
      if ((flags & 19) == 18 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         SpacerComposable.spacer(androidx.compose.ui.draw.a.a(modifier, onDraw), composer);
      }

      // A null scope means no restart is needed; otherwise the block reruns this function with the
      // same arguments and the original changed mask.
      ScopeUpdate scope = composer.endRestartGroup();
      if (scope != null) {
         scope.block = new RestartBlock(modifier, onDraw, changed, 4);
      }

   }

   /**
    * Built once, then returned from quoteIcon on every later call.
    */
   public static final ImageVector getQuoteIcon() {
      ImageVector icon = quoteIcon;
      if (icon != null) {
         return icon;
      } else {
         ImageVectorBuilder builder = new ImageVectorBuilder("quote", (float)24, (float)24, 24.0F, 24.0F, 0L, 0, false, 224);
         int fillType = VectorDefaults.defaultFillType;
         SolidColor fill = new SolidColor(ColorValue.defaultFill);
         SolidColor stroke = new SolidColor(ColorHelper.fromArgb(4278190080L));
         // Right quotation mark. Both marks use identical commands and differ only in start x (16
         // vs 5), so they sit 11 units apart.
         PathBuilder rightMark = HashCombiner.startPath(16.0F, 3.0F);
         rightMark.j(2.0F, 2.0F, false, false, (float)-2, 2.0F);
         rightMark.verticalLineToRelative(6.0F);
         rightMark.j(2.0F, 2.0F, false, false, 2.0F, 2.0F);
         rightMark.j(1.0F, 1.0F, false, true, 1.0F, 1.0F);
         rightMark.verticalLineToRelative(1.0F);
         rightMark.j(2.0F, 2.0F, false, true, (float)-2, 2.0F);
         rightMark.j(1.0F, 1.0F, false, false, (float)-1, 1.0F);
         rightMark.verticalLineToRelative(2.0F);
         rightMark.j(1.0F, 1.0F, false, false, 1.0F, 1.0F);
         rightMark.j(6.0F, 6.0F, false, false, 6.0F, (float)-6);
         rightMark.verticalLineTo(5.0F);
         rightMark.j(2.0F, 2.0F, false, false, (float)-2, (float)-2);
         rightMark.close();
         ImageVectorBuilder.addPath(builder, rightMark.a_3, fill, stroke, 2.0F, 1, 1, 4.0F);
         fill = new SolidColor(ColorValue.defaultFill);
         stroke = new SolidColor(ColorHelper.fromArgb(4278190080L));
         // Same commands as the right mark, shifted 11 units left.
         PathBuilder leftMark = HashCombiner.startPath(5.0F, 3.0F);
         leftMark.j(2.0F, 2.0F, false, false, (float)-2, 2.0F);
         leftMark.verticalLineToRelative(6.0F);
         leftMark.j(2.0F, 2.0F, false, false, 2.0F, 2.0F);
         leftMark.j(1.0F, 1.0F, false, true, 1.0F, 1.0F);
         leftMark.verticalLineToRelative(1.0F);
         leftMark.j(2.0F, 2.0F, false, true, (float)-2, 2.0F);
         leftMark.j(1.0F, 1.0F, false, false, (float)-1, 1.0F);
         leftMark.verticalLineToRelative(2.0F);
         leftMark.j(1.0F, 1.0F, false, false, 1.0F, 1.0F);
         leftMark.j(6.0F, 6.0F, false, false, 6.0F, (float)-6);
         leftMark.verticalLineTo(5.0F);
         leftMark.j(2.0F, 2.0F, false, false, (float)-2, (float)-2);
         leftMark.close();
         ImageVectorBuilder.addPath(builder, leftMark.a_3, fill, stroke, 2.0F, 1, 1, 4.0F);
         ImageVector built = builder.build();
         quoteIcon = built;
         return built;
      }
   }
}
