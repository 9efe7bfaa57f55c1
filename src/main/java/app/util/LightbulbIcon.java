/*
 * Builds and caches a 24-unit lightbulb vector icon from an open bulb outline and two base
 * strokes. It also holds a helper that throws NullPointerException when given null.
 */
package app.util;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import java.util.ArrayList;

public abstract class LightbulbIcon {
   public static ImageVector lightbulbCache;

   public static final ImageVector lightbulbIcon() {
      ImageVector cached = lightbulbCache;
      if (cached != null) {
         return cached;
      }
      float size = 24;
      ImageVector.Builder builder = VectorIcons.iconBuilder("lightbulb", size, size, 24.0F, 24.0F);
      long fillColor = ColorKt.Color(0L);
      Brush fill = VectorIcons.solidBrush(fillColor);
      Brush stroke = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
      int fillType = 0;
      // Bulb outline: starts at (15, 14) and curves up through (16.5, 11.5) to (18, 8). A radius-6
      // arc then runs to (6, 8); because the endpoints are 12 apart, this is half a circle.
      // Finally it curves down through (7.5, 11.5) to (9, 14), the mirror of the start point about
      // x = 12.
      ArrayList bulbNodes = new ArrayList<>(32);
      bulbNodes.add(new PathNode.MoveTo(15.0F, 14.0F));
      bulbNodes.add(new PathNode.RelativeCurveTo(0.2F, -1.0F, 0.7F, -1.7F, 1.5F, -2.5F));
      bulbNodes.add(new PathNode.RelativeCurveTo(1.0F, -0.9F, 1.5F, -2.2F, 1.5F, -3.5F));
      bulbNodes.add(new PathNode.ArcTo(6.0F, 6.0F, 0.0F, false, false, 6.0F, 8.0F));
      bulbNodes.add(new PathNode.RelativeCurveTo(0.0F, 1.0F, 0.2F, 2.2F, 1.5F, 3.5F));
      bulbNodes.add(new PathNode.RelativeCurveTo(0.7F, 0.7F, 1.3F, 1.5F, 1.5F, 2.5F));
      VectorIcons.addIconPath(builder, bulbNodes, fill, stroke, 2.0F, 1, 1, 4.0F);
      Brush upperFill = VectorIcons.solidBrush(fillColor);
      Brush upperStroke = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
      ArrayList upperNodes = new ArrayList<>(32);
      // Upper base line from (9, 18) to (15, 18).
      upperNodes.add(new PathNode.MoveTo(9.0F, 18.0F));
      upperNodes.add(new PathNode.RelativeHorizontalTo(6.0F));
      VectorIcons.addIconPath(builder, upperNodes, upperFill, upperStroke, 2.0F, 1, 1, 4.0F);
      Brush lowerFill = VectorIcons.solidBrush(fillColor);
      Brush lowerStroke = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
      ArrayList lowerNodes = new ArrayList<>(32);
      // Lower base line, shorter than the upper one, from (10, 22) to (14, 22).
      lowerNodes.add(new PathNode.MoveTo(10.0F, 22.0F));
      lowerNodes.add(new PathNode.RelativeHorizontalTo(4.0F));
      VectorIcons.addIconPath(builder, lowerNodes, lowerFill, lowerStroke, 2.0F, 1, 1, 4.0F);
      return lightbulbCache = builder.build();
   }

   /**
    * Returns normally for any non-null value; only null throws.
    */
   public static void checkNotNull(Object value) {
      if (value == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      }
   }
}
