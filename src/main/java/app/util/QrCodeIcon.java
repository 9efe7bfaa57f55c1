/*
 * Builds a 24-unit QR-code outline icon and keeps it in a static field, so later calls return the
 * same ImageVector without rebuilding it. Three rounded squares form the corner blocks. Open
 * strokes and near-zero-length segments form the remaining marks. Every path is added to one
 * builder in order, each with a transparent fill (Color 0) and an opaque black stroke (ARGB
 * 0xFF000000) of width 2.
 */
package app.util;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import java.util.ArrayList;


public abstract class QrCodeIcon {
   /**
    * Null until the first getQrCodeIcon call completes; after that it holds the built vector that
    * is returned directly.
    */
   public static ImageVector cachedIcon;

   /**
    * Wraps the colour in a solid brush and pairs it with the width as a border stroke; it does not
    * touch the cached icon.
    */
   public static final androidx.compose.foundation.BorderStroke createBrush(float width, long color) {
      return VectorIcons.borderStroke(width, VectorIcons.solidBrush(color));
   }

   public static final ImageVector getQrCodeIcon() {
      ImageVector icon = cachedIcon;
      if (icon != null) {
         return icon;
      } else {
         // All path coordinates below lie between 3 and 21, inside the 24-unit bounds given here.
         ImageVector.Builder builder = VectorIcons.iconBuilder("qr-code", (float)24, (float)24, 24.0F, 24.0F);
         int fillType = 0;
         Brush fill = VectorIcons.solidBrush(ColorKt.Color(0L));
         Brush stroke = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
         // Holds the same value as the literal 1s passed for the first three paths, so every path
         // gets the same two style arguments.
         int roundStyle = 1;
         // Top-left block spanning 3..8 on both axes. Each corner is replaced by a radius-1 arc,
         // for example from (7,3) around to (8,4).
         PathBuilder topLeft = new PathBuilder().moveTo(4.0F, 3.0F).horizontalLineTo(7.0F);
         topLeft.arcTo(1.0F, 1.0F, 0.0f, false, true, 8.0F, 4.0F);
         topLeft.verticalLineTo(7.0F);
         topLeft.arcTo(1.0F, 1.0F, 0.0f, false, true, 7.0F, 8.0F);
         topLeft.horizontalLineTo(4.0F);
         topLeft.arcTo(1.0F, 1.0F, 0.0f, false, true, 3.0F, 7.0F);
         topLeft.verticalLineTo(4.0F);
         topLeft.arcTo(1.0F, 1.0F, 0.0f, false, true, 4.0F, 3.0F);
         topLeft.close();
         VectorIcons.addIconPath(builder, topLeft.getNodes(), fill, stroke, 2.0F, 1, 1, 4.0F);
         fill = VectorIcons.solidBrush(ColorKt.Color(0L));
         stroke = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
         // Top-right block, the same shape moved 13 units right, spanning x 16..21 and y 3..8.
         PathBuilder topRight = new PathBuilder().moveTo(17.0F, 3.0F).horizontalLineTo(20.0F);
         topRight.arcTo(1.0F, 1.0F, 0.0f, false, true, 21.0F, 4.0F);
         topRight.verticalLineTo(7.0F);
         topRight.arcTo(1.0F, 1.0F, 0.0f, false, true, 20.0F, 8.0F);
         topRight.horizontalLineTo(17.0F);
         topRight.arcTo(1.0F, 1.0F, 0.0f, false, true, 16.0F, 7.0F);
         topRight.verticalLineTo(4.0F);
         topRight.arcTo(1.0F, 1.0F, 0.0f, false, true, 17.0F, 3.0F);
         topRight.close();
         VectorIcons.addIconPath(builder, topRight.getNodes(), fill, stroke, 2.0F, 1, 1, 4.0F);
         fill = VectorIcons.solidBrush(ColorKt.Color(0L));
         stroke = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
         // Bottom-left block, the same shape moved 13 units down, spanning x 3..8 and y 16..21.
         PathBuilder bottomLeft = new PathBuilder().moveTo(4.0F, 16.0F).horizontalLineTo(7.0F);
         bottomLeft.arcTo(1.0F, 1.0F, 0.0f, false, true, 8.0F, 17.0F);
         bottomLeft.verticalLineTo(20.0F);
         bottomLeft.arcTo(1.0F, 1.0F, 0.0f, false, true, 7.0F, 21.0F);
         bottomLeft.horizontalLineTo(4.0F);
         bottomLeft.arcTo(1.0F, 1.0F, 0.0f, false, true, 3.0F, 20.0F);
         bottomLeft.verticalLineTo(17.0F);
         bottomLeft.arcTo(1.0F, 1.0F, 0.0f, false, true, 4.0F, 16.0F);
         bottomLeft.close();
         VectorIcons.addIconPath(builder, bottomLeft.getNodes(), fill, stroke, 2.0F, 1, 1, 4.0F);
         fill = VectorIcons.solidBrush(ColorKt.Color(0L));
         stroke = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
         // Open stroke in the lower right. It starts at (21,16), goes left 3 to (18,16), arcs with
         // radius 2 to (16,18), then goes down 3 to (16,21). It is never closed, so only the
         // stroke shows.
         ArrayList nodes = new ArrayList(32);
         nodes.add(new PathNode.MoveTo(21.0F, 16.0F));
         nodes.add(new PathNode.RelativeHorizontalTo(-3.0F));
         nodes.add(new PathNode.RelativeArcTo(2.0F, 2.0F, 0.0F, false, false, (float)-2, 2.0F));
         nodes.add(new PathNode.RelativeVerticalTo(3.0F));
         VectorIcons.addIconPath(builder, nodes, fill, stroke, 2.0F, roundStyle, roundStyle, 4.0F);
         fill = VectorIcons.solidBrush(ColorKt.Color(0L));
         stroke = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
         // The 0.01-unit segment has almost no length of its own, so what appears at (21,21) comes
         // from the width-2 stroke and its cap style.
         ArrayList dotNodes = new ArrayList(32);
         dotNodes.add(new PathNode.MoveTo(21.0F, 21.0F));
         dotNodes.add(new PathNode.RelativeVerticalTo(0.01F));
         VectorIcons.addIconPath(builder, dotNodes, fill, stroke, 2.0F, roundStyle, roundStyle, 4.0F);
         fill = VectorIcons.solidBrush(ColorKt.Color(0L));
         stroke = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
         // Inner stroke from (12,7) down to (12,10), then an arc of radius 2 to (10,12), then a
         // line to absolute x 7, ending at (7,12).
         ArrayList innerNodes = new ArrayList(32);
         innerNodes.add(new PathNode.MoveTo(12.0F, 7.0F));
         innerNodes.add(new PathNode.RelativeVerticalTo(3.0F));
         innerNodes.add(new PathNode.RelativeArcTo(2.0F, 2.0F, 0.0F, false, true, (float)-2, 2.0F));
         innerNodes.add(new PathNode.HorizontalTo(7.0F));
         VectorIcons.addIconPath(builder, innerNodes, fill, stroke, 2.0F, roundStyle, roundStyle, 4.0F);
         fill = VectorIcons.solidBrush(ColorKt.Color(0L));
         stroke = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
         // Another near-zero mark, at (3,12).
         nodes = new ArrayList(32);
         nodes.add(new PathNode.MoveTo(3.0F, 12.0F));
         nodes.add(new PathNode.RelativeHorizontalTo(0.01F));
         VectorIcons.addIconPath(builder, nodes, fill, stroke, 2.0F, roundStyle, roundStyle, 4.0F);
         fill = VectorIcons.solidBrush(ColorKt.Color(0L));
         stroke = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
         dotNodes = new ArrayList(32);
         // Near-zero mark at (12,3).
         dotNodes.add(new PathNode.MoveTo(12.0F, 3.0F));
         dotNodes.add(new PathNode.RelativeHorizontalTo(0.01F));
         VectorIcons.addIconPath(builder, dotNodes, fill, stroke, 2.0F, roundStyle, roundStyle, 4.0F);
         fill = VectorIcons.solidBrush(ColorKt.Color(0L));
         stroke = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
         nodes = new ArrayList(32);
         // Near-zero mark at (12,16).
         nodes.add(new PathNode.MoveTo(12.0F, 16.0F));
         nodes.add(new PathNode.RelativeVerticalTo(0.01F));
         VectorIcons.addIconPath(builder, nodes, fill, stroke, 2.0F, roundStyle, roundStyle, 4.0F);
         fill = VectorIcons.solidBrush(ColorKt.Color(0L));
         stroke = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
         dotNodes = new ArrayList(32);
         // A 1-unit dash from (16,12) to (17,12), longer than the dot marks.
         dotNodes.add(new PathNode.MoveTo(16.0F, 12.0F));
         dotNodes.add(new PathNode.RelativeHorizontalTo(1.0F));
         VectorIcons.addIconPath(builder, dotNodes, fill, stroke, 2.0F, roundStyle, roundStyle, 4.0F);
         fill = VectorIcons.solidBrush(ColorKt.Color(0L));
         stroke = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
         nodes = new ArrayList(32);
         // Near-zero mark at (21,12).
         nodes.add(new PathNode.MoveTo(21.0F, 12.0F));
         nodes.add(new PathNode.RelativeVerticalTo(0.01F));
         VectorIcons.addIconPath(builder, nodes, fill, stroke, 2.0F, roundStyle, roundStyle, 4.0F);
         fill = VectorIcons.solidBrush(ColorKt.Color(0L));
         stroke = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
         dotNodes = new ArrayList(32);
         dotNodes.add(new PathNode.MoveTo(12.0F, 21.0F));
         // A 1-unit dash upward from (12,21) to (12,20).
         dotNodes.add(new PathNode.RelativeVerticalTo(-1.0F));
         VectorIcons.addIconPath(builder, dotNodes, fill, stroke, 2.0F, roundStyle, roundStyle, 4.0F);
         icon = builder.build();
         // Stored before returning so the next call takes the early return above.
         cachedIcon = icon;
         return icon;
      }
   }
}
