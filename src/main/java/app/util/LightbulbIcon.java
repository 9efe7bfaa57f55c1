package app.util;

import graphics.ColorHelper;
import graphics.ColorValue;
import graphics.SolidColor;
import java.util.ArrayList;
import support.HashCombiner;
import vector.CurveTo;
import vector.ImageVector;
import vector.ImageVectorBuilder;
import vector.MoveTo;
import vector.PathDefaults;
import vector.RelativeArcTo;

public abstract class LightbulbIcon {
   public static ImageVector lightbulbCache;

   /**
    * Built once and then served from lightbulbCache. The bulb and the two lines under it are three
    * separate paths sharing one stroke style.
    */
   public static final ImageVector lightbulbIcon() {
      ImageVector cached = lightbulbCache;
      if (cached != null) {
         return cached;
      }
      float size = 24;
      ImageVectorBuilder builder = new ImageVectorBuilder("lightbulb", size, size, 24.0F, 24.0F, 0L, 0, false, 224);
      long fillColor = ColorValue.defaultFill;
      SolidColor fill = new SolidColor(fillColor);
      SolidColor stroke = new SolidColor(ColorHelper.fromArgb(4278190080L));
      int fillType = PathDefaults.fillType;
      // This path ends without a close node, so the outline is left open.
      ArrayList bulbNodes = new ArrayList<>(32);
      bulbNodes.add(new MoveTo(15.0F, 14.0F));
      bulbNodes.add(new CurveTo(0.2F, -1.0F, 0.7F, -1.7F, 1.5F, -2.5F));
      bulbNodes.add(new CurveTo(1.0F, -0.9F, 1.5F, -2.2F, 1.5F, -3.5F));
      bulbNodes.add(new RelativeArcTo(6.0F, 6.0F, 0.0F, false, false, 6.0F, 8.0F));
      bulbNodes.add(new CurveTo(0.0F, 1.0F, 0.2F, 2.2F, 1.5F, 3.5F));
      bulbNodes.add(new CurveTo(0.7F, 0.7F, 1.3F, 1.5F, 1.5F, 2.5F));
      ImageVectorBuilder.addPath(builder, bulbNodes, fill, stroke, 2.0F, 1, 1, 4.0F);
      SolidColor upperFill = new SolidColor(fillColor);
      SolidColor upperStroke = new SolidColor(ColorHelper.fromArgb(4278190080L));
      ArrayList upperNodes = new ArrayList<>(32);
      // Each line gets its own node list and color pair, so it is added as an independent path.
      HashCombiner.addHorizontalSegment(9.0F, 18.0F, upperNodes, 6.0F);
      ImageVectorBuilder.addPath(builder, upperNodes, upperFill, upperStroke, 2.0F, 1, 1, 4.0F);
      SolidColor lowerFill = new SolidColor(fillColor);
      SolidColor lowerStroke = new SolidColor(ColorHelper.fromArgb(4278190080L));
      ArrayList lowerNodes = new ArrayList<>(32);
      HashCombiner.addHorizontalSegment(10.0F, 22.0F, lowerNodes, 4.0F);
      ImageVectorBuilder.addPath(builder, lowerNodes, lowerFill, lowerStroke, 2.0F, 1, 1, 4.0F);
      return lightbulbCache = builder.build();
   }

   public static void checkNotNull(Object value) {
      if (value == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      }
   }
}
