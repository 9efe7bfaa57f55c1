package app.util;

import graphics.ColorHelper;
import graphics.ColorValue;
import graphics.SolidColor;
import paths.PathBuilder;
import state.SharedState;
import support.HashCombiner;
import vector.ImageVector;
import vector.ImageVectorBuilder;
import vector.PathDefaults;

public abstract class LayoutTemplateIcon {
   public static SharedState sharedState;
   public static ImageVector layoutTemplateCache;

   /**
    * Builds the icon on the first call, then returns the same instance from the static cache on
    * every later call.
    */
   public static final ImageVector layoutTemplateIcon() {
      ImageVector cached = layoutTemplateCache;
      if (cached != null) {
         return cached;
      }
      // Width and height both equal the 24 by 24 viewport, so path coordinates map one to one onto
      // the icon size.
      float size = 24;
      ImageVectorBuilder builder = new ImageVectorBuilder("layout-template", size, size, 24.0F, 24.0F, 0L, 0, false, 224);
      long fillColor = ColorValue.defaultFill;
      SolidColor fill = new SolidColor(fillColor);
      SolidColor stroke = new SolidColor(ColorHelper.fromArgb(4278190080L));
      int fillType = PathDefaults.fillType;
      PathBuilder topPath = HashCombiner.beginPath(4.0F, 3.0F, 20.0F);
      topPath.arcToRelative(1.0F, 1.0F, 21.0F, 4.0F, true);
      topPath.verticalLineToRelative(9.0F);
      topPath.arcToRelative(1.0F, 1.0F, 20.0F, 10.0F, true);
      topPath.horizontalLineToRelative(4.0F);
      topPath.arcToRelative(1.0F, 1.0F, 3.0F, 9.0F, true);
      topPath.verticalLineToRelative(4.0F);
      topPath.arcToRelative(1.0F, 1.0F, 4.0F, 3.0F, true);
      topPath.close();
      // All three parts get their own fresh SolidColor pair and the same stroke width of 2 with
      // the trailing 1, 1, 4 arguments, so they render alike.
      ImageVectorBuilder.addPath(builder, topPath.nodes, fill, stroke, 2.0F, 1, 1, 4.0F);
      SolidColor leftFill = new SolidColor(fillColor);
      SolidColor leftStroke = new SolidColor(ColorHelper.fromArgb(4278190080L));
      PathBuilder leftPath = HashCombiner.beginPath(4.0F, 14.0F, 11.0F);
      leftPath.arcToRelative(1.0F, 1.0F, 12.0F, 15.0F, true);
      leftPath.verticalLineToRelative(20.0F);
      leftPath.arcToRelative(1.0F, 1.0F, 11.0F, 21.0F, true);
      leftPath.horizontalLineToRelative(4.0F);
      leftPath.arcToRelative(1.0F, 1.0F, 3.0F, 20.0F, true);
      leftPath.verticalLineToRelative(15.0F);
      leftPath.arcToRelative(1.0F, 1.0F, 4.0F, 14.0F, true);
      leftPath.close();
      ImageVectorBuilder.addPath(builder, leftPath.nodes, leftFill, leftStroke, 2.0F, 1, 1, 4.0F);
      SolidColor rightFill = new SolidColor(fillColor);
      SolidColor rightStroke = new SolidColor(ColorHelper.fromArgb(4278190080L));
      PathBuilder rightPath = HashCombiner.beginPath(17.0F, 14.0F, 20.0F);
      rightPath.arcToRelative(1.0F, 1.0F, 21.0F, 15.0F, true);
      rightPath.verticalLineToRelative(20.0F);
      rightPath.arcToRelative(1.0F, 1.0F, 20.0F, 21.0F, true);
      rightPath.horizontalLineToRelative(17.0F);
      rightPath.arcToRelative(1.0F, 1.0F, 16.0F, 20.0F, true);
      rightPath.verticalLineToRelative(15.0F);
      rightPath.arcToRelative(1.0F, 1.0F, 17.0F, 14.0F, true);
      rightPath.close();
      ImageVectorBuilder.addPath(builder, rightPath.nodes, rightFill, rightStroke, 2.0F, 1, 1, 4.0F);
      // The cache is assigned only after build() returns, so a build that throws leaves it null
      // and the next call tries again.
      return layoutTemplateCache = builder.build();
   }
}
