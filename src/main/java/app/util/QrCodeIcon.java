package app.util;

import java.util.ArrayList;

import border.BrushStroke;
import graphics.ColorHelper;
import graphics.ColorValue;
import graphics.SolidColor;
import helpers.HashCombiner;
import paths.PathBuilder;
import vector.HorizontalTo;
import vector.ImageVector;
import vector.ImageVectorBuilder;
import vector.MoveTo;
import vector.RelativeArcTo;
import vector.RelativeHorizontalTo;
import vector.RelativeVerticalTo;
import vector.VectorDefaults;

/**
 * Builds the 24×24 QR-code icon once and keeps it in cachedIcon, so later calls return that same
 * instance.
 */
public abstract class QrCodeIcon {
   public static ImageVector cachedIcon;

   public static final BrushStroke createBrush(float width, long color) {
      return new BrushStroke(width, new SolidColor(color));
   }

   /**
    * Returns cachedIcon when it is set. Otherwise it adds every path in order, builds the icon and
    * stores it, so only the first call pays the building cost.
    */
   public static final ImageVector getQrCodeIcon() {
      ImageVector icon = cachedIcon;
      if (icon != null) {
         return icon;
      } else {
         ImageVectorBuilder builder = new ImageVectorBuilder("qr-code", (float)24, (float)24, 24.0F, 24.0F, 0L, 0, false, 224);
         int fillType = VectorDefaults.defaultFillType;
         SolidColor fill = new SolidColor(ColorValue.defaultFill);
         SolidColor stroke = new SolidColor(ColorHelper.fromArgb(4278190080L));
         int roundStyle = 1;
         // Top-left square: the corner points (8,4), (7,8), (3,7) and (4,3) trace a square
         // spanning 3 to 8 on both axes, with rounded 1-unit corners.
         PathBuilder topLeft = HashCombiner.startPathWithHorizontalLine(4.0F, 3.0F, 7.0F);
         topLeft.i(1.0F, 1.0F, 8.0F, 4.0F, true);
         topLeft.verticalLineTo(7.0F);
         topLeft.i(1.0F, 1.0F, 7.0F, 8.0F, true);
         topLeft.horizontalLineTo(4.0F);
         topLeft.i(1.0F, 1.0F, 3.0F, 7.0F, true);
         topLeft.verticalLineTo(4.0F);
         topLeft.i(1.0F, 1.0F, 4.0F, 3.0F, true);
         topLeft.close();
         ImageVectorBuilder.addPath(builder, topLeft.a_3, fill, stroke, 2.0F, 1, 1, 4.0F);
         fill = new SolidColor(ColorValue.defaultFill);
         stroke = new SolidColor(ColorHelper.fromArgb(4278190080L));
         // Same square shape shifted 13 units right, spanning 16 to 21 horizontally.
         PathBuilder topRight = HashCombiner.startPathWithHorizontalLine(17.0F, 3.0F, 20.0F);
         topRight.i(1.0F, 1.0F, 21.0F, 4.0F, true);
         topRight.verticalLineTo(7.0F);
         topRight.i(1.0F, 1.0F, 20.0F, 8.0F, true);
         topRight.horizontalLineTo(17.0F);
         topRight.i(1.0F, 1.0F, 16.0F, 7.0F, true);
         topRight.verticalLineTo(4.0F);
         topRight.i(1.0F, 1.0F, 17.0F, 3.0F, true);
         topRight.close();
         ImageVectorBuilder.addPath(builder, topRight.a_3, fill, stroke, 2.0F, 1, 1, 4.0F);
         fill = new SolidColor(ColorValue.defaultFill);
         stroke = new SolidColor(ColorHelper.fromArgb(4278190080L));
         // Same square shape shifted 13 units down, spanning 16 to 21 vertically.
         PathBuilder bottomLeft = HashCombiner.startPathWithHorizontalLine(4.0F, 16.0F, 7.0F);
         bottomLeft.i(1.0F, 1.0F, 8.0F, 17.0F, true);
         bottomLeft.verticalLineTo(20.0F);
         bottomLeft.i(1.0F, 1.0F, 7.0F, 21.0F, true);
         bottomLeft.horizontalLineTo(4.0F);
         bottomLeft.i(1.0F, 1.0F, 3.0F, 20.0F, true);
         bottomLeft.verticalLineTo(17.0F);
         bottomLeft.i(1.0F, 1.0F, 4.0F, 16.0F, true);
         bottomLeft.close();
         ImageVectorBuilder.addPath(builder, bottomLeft.a_3, fill, stroke, 2.0F, 1, 1, 4.0F);
         fill = new SolidColor(ColorValue.defaultFill);
         stroke = new SolidColor(ColorHelper.fromArgb(4278190080L));
         // Open corner piece: from (21,16) left to (18,16), a radius-2 arc to (16,18), then down
         // to (16,21). Unlike the squares, it is not closed.
         ArrayList nodes = new ArrayList(32);
         nodes.add(new MoveTo(21.0F, 16.0F));
         nodes.add(new RelativeHorizontalTo(-3.0F));
         nodes.add(new RelativeArcTo(2.0F, 2.0F, 0.0F, false, false, (float)-2, 2.0F));
         nodes.add(new RelativeVerticalTo(3.0F));
         ImageVectorBuilder.addPath(builder, nodes, fill, stroke, 2.0F, roundStyle, roundStyle, 4.0F);
         fill = new SolidColor(ColorValue.defaultFill);
         stroke = new SolidColor(ColorHelper.fromArgb(4278190080L));
         ArrayList dotNodes = new ArrayList(32);
         // A 0.01-long segment at (21,21). It is short enough to read as a dot but nonzero, so the
         // stroke still has a segment to draw.
         HashCombiner.addMoveAndVerticalLine(21.0F, 21.0F, dotNodes, 0.01F);
         ImageVectorBuilder.addPath(builder, dotNodes, fill, stroke, 2.0F, roundStyle, roundStyle, 4.0F);
         fill = new SolidColor(ColorValue.defaultFill);
         stroke = new SolidColor(ColorHelper.fromArgb(4278190080L));
         ArrayList innerNodes = new ArrayList(32);
         // From (12,7) down to (12,10), an arc to (10,12), then across to absolute x=7. Its arc
         // sweep flag is the opposite of the corner piece's arc.
         innerNodes.add(new MoveTo(12.0F, 7.0F));
         innerNodes.add(new RelativeVerticalTo(3.0F));
         innerNodes.add(new RelativeArcTo(2.0F, 2.0F, 0.0F, false, true, (float)-2, 2.0F));
         innerNodes.add(new HorizontalTo(7.0F));
         ImageVectorBuilder.addPath(builder, innerNodes, fill, stroke, 2.0F, roundStyle, roundStyle, 4.0F);
         fill = new SolidColor(ColorValue.defaultFill);
         stroke = new SolidColor(ColorHelper.fromArgb(4278190080L));
         nodes = new ArrayList(32);
         // Dot at (3,12). The dots at (12,3), (12,16) and (21,12) use the same 0.01 length.
         HashCombiner.addMoveAndHorizontalLine(3.0F, 12.0F, nodes, 0.01F);
         ImageVectorBuilder.addPath(builder, nodes, fill, stroke, 2.0F, roundStyle, roundStyle, 4.0F);
         fill = new SolidColor(ColorValue.defaultFill);
         stroke = new SolidColor(ColorHelper.fromArgb(4278190080L));
         dotNodes = new ArrayList(32);
         HashCombiner.addMoveAndHorizontalLine(12.0F, 3.0F, dotNodes, 0.01F);
         ImageVectorBuilder.addPath(builder, dotNodes, fill, stroke, 2.0F, roundStyle, roundStyle, 4.0F);
         fill = new SolidColor(ColorValue.defaultFill);
         stroke = new SolidColor(ColorHelper.fromArgb(4278190080L));
         nodes = new ArrayList(32);
         HashCombiner.addMoveAndVerticalLine(12.0F, 16.0F, nodes, 0.01F);
         ImageVectorBuilder.addPath(builder, nodes, fill, stroke, 2.0F, roundStyle, roundStyle, 4.0F);
         fill = new SolidColor(ColorValue.defaultFill);
         stroke = new SolidColor(ColorHelper.fromArgb(4278190080L));
         dotNodes = new ArrayList(32);
         // Uses length 1 rather than 0.01, so this draws a short dash, not a dot.
         HashCombiner.addMoveAndHorizontalLine(16.0F, 12.0F, dotNodes, 1.0F);
         ImageVectorBuilder.addPath(builder, dotNodes, fill, stroke, 2.0F, roundStyle, roundStyle, 4.0F);
         fill = new SolidColor(ColorValue.defaultFill);
         stroke = new SolidColor(ColorHelper.fromArgb(4278190080L));
         nodes = new ArrayList(32);
         HashCombiner.addMoveAndVerticalLine(21.0F, 12.0F, nodes, 0.01F);
         ImageVectorBuilder.addPath(builder, nodes, fill, stroke, 2.0F, roundStyle, roundStyle, 4.0F);
         fill = new SolidColor(ColorValue.defaultFill);
         stroke = new SolidColor(ColorHelper.fromArgb(4278190080L));
         dotNodes = new ArrayList(32);
         // Negative length: a 1-unit dash at (12,21) running upward.
         HashCombiner.addMoveAndVerticalLine(12.0F, 21.0F, dotNodes, -1.0F);
         ImageVectorBuilder.addPath(builder, dotNodes, fill, stroke, 2.0F, roundStyle, roundStyle, 4.0F);
         icon = builder.build();
         // Assigned only after build() returns, so the cache never holds a partly built icon.
         cachedIcon = icon;
         return icon;
      }
   }
}
