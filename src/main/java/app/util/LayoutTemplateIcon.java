/*
 * Builds a 24-unit layout-template vector icon from three closed rectangles with rounded corners.
 * The result is cached in a static field, so the paths are assembled only on the first call. The
 * panels are added to one builder in this order: top, lower-left, lower-right.
 */
package app.util;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;


public abstract class LayoutTemplateIcon {
   public static Object sharedState;
   /**
    * Null until the first layoutTemplateIcon call; later calls return this instance unchanged.
    */
   public static ImageVector layoutTemplateCache;

   public static final ImageVector layoutTemplateIcon() {
      ImageVector cached = layoutTemplateCache;
      if (cached != null) {
         return cached;
      }
      float size = 24;
      ImageVector.Builder builder = VectorIcons.iconBuilder("layout-template", size, size, 24.0F, 24.0F);
      long fillColor = ColorKt.Color(0L);
      Brush fill = VectorIcons.solidBrush(fillColor);
      Brush stroke = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
      int fillType = 0;
      // Top panel: spans x 3 to 21 and y 3 to 10, with a radius-1 arc turning each corner.
      PathBuilder topPath = new PathBuilder().moveTo(4.0F, 3.0F).horizontalLineTo(20.0F);
      topPath.arcTo(1.0F, 1.0F, 0.0f, false, true, 21.0F, 4.0F);
      topPath.verticalLineTo(9.0F);
      topPath.arcTo(1.0F, 1.0F, 0.0f, false, true, 20.0F, 10.0F);
      topPath.horizontalLineTo(4.0F);
      topPath.arcTo(1.0F, 1.0F, 0.0f, false, true, 3.0F, 9.0F);
      topPath.verticalLineTo(4.0F);
      topPath.arcTo(1.0F, 1.0F, 0.0f, false, true, 4.0F, 3.0F);
      topPath.close();
      VectorIcons.addIconPath(builder, topPath.getNodes(), fill, stroke, 2.0F, 1, 1, 4.0F);
      Brush leftFill = VectorIcons.solidBrush(fillColor);
      Brush leftStroke = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
      // Lower-left panel: spans x 3 to 12 and y 14 to 21, leaving a 4-unit gap below the top
      // panel.
      PathBuilder leftPath = new PathBuilder().moveTo(4.0F, 14.0F).horizontalLineTo(11.0F);
      leftPath.arcTo(1.0F, 1.0F, 0.0f, false, true, 12.0F, 15.0F);
      leftPath.verticalLineTo(20.0F);
      leftPath.arcTo(1.0F, 1.0F, 0.0f, false, true, 11.0F, 21.0F);
      leftPath.horizontalLineTo(4.0F);
      leftPath.arcTo(1.0F, 1.0F, 0.0f, false, true, 3.0F, 20.0F);
      leftPath.verticalLineTo(15.0F);
      leftPath.arcTo(1.0F, 1.0F, 0.0f, false, true, 4.0F, 14.0F);
      leftPath.close();
      VectorIcons.addIconPath(builder, leftPath.getNodes(), leftFill, leftStroke, 2.0F, 1, 1, 4.0F);
      Brush rightFill = VectorIcons.solidBrush(fillColor);
      Brush rightStroke = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
      // Lower-right panel: spans x 16 to 21 at the same height, sitting 4 units right of the
      // lower-left panel.
      PathBuilder rightPath = new PathBuilder().moveTo(17.0F, 14.0F).horizontalLineTo(20.0F);
      rightPath.arcTo(1.0F, 1.0F, 0.0f, false, true, 21.0F, 15.0F);
      rightPath.verticalLineTo(20.0F);
      rightPath.arcTo(1.0F, 1.0F, 0.0f, false, true, 20.0F, 21.0F);
      rightPath.horizontalLineTo(17.0F);
      rightPath.arcTo(1.0F, 1.0F, 0.0f, false, true, 16.0F, 20.0F);
      rightPath.verticalLineTo(15.0F);
      rightPath.arcTo(1.0F, 1.0F, 0.0f, false, true, 17.0F, 14.0F);
      rightPath.close();
      VectorIcons.addIconPath(builder, rightPath.getNodes(), rightFill, rightStroke, 2.0F, 1, 1, 4.0F);
      // The instance stored here is the same one handed to this first caller.
      return layoutTemplateCache = builder.build();
   }
}
