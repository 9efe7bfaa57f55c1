/*
 * Builds and caches a 24-unit archive-box vector icon from three stroked paths. It also provides
 * two helpers: one packs two floats into one long, and the other halves such a packed pair.
 * archiveIcon adds the lid, body and slot to one builder in that order, then keeps the result in a
 * static field for reuse.
 */
package app.util;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import java.util.ArrayList;

public abstract class ArchiveIcon {
   /**
    * Null until the first archiveIcon call; every later call returns this instance.
    */
   public static ImageVector archiveCache;

   // Packs two floats into one long, the first in the high 32 bits.
   public static final long packFloats(float first, float second) {
      long high = Float.floatToRawIntBits(first);
      // The mask keeps a negative second value's sign extension out of the high half, so
      // packFloats(1f, 2f) yields 0x3F80000040000000.
      return Float.floatToRawIntBits(second) & 0xffffffffL | high << 32;
   }

   /**
    * Unpacks both floats, halves each and repacks them, so a packed (24, 24) gives (12, 12).
    */
   public static final long centerOf(long size) {
      // This packed value counts as unspecified and is rejected instead of being halved.
      if (size != 9205357640488583168L) {
         return packFloats(Float.intBitsToFloat((int)(size >> 32)) / 2.0F,
               Float.intBitsToFloat((int)(size & 0xffffffffL)) / 2.0F);
      } else {
         throw new IllegalStateException("Size is unspecified");
      }
   }

   public static final ImageVector archiveIcon() {
      ImageVector cached = archiveCache;
      if (cached != null) {
         return cached;
      }
      float size = 24;
      ImageVector.Builder builder = VectorIcons.iconBuilder("archive", size, size, 24.0F, 24.0F);
      long fillColor = ColorKt.Color(0L);
      Brush fill = VectorIcons.solidBrush(fillColor);
      Brush stroke = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
      int fillType = 0;
      // Lid: a closed rectangle spanning x 2 to 22 and y 3 to 8, with a radius-1 arc at each
      // corner.
      PathBuilder lidPath = new PathBuilder().moveTo(3.0F, 3.0F).horizontalLineTo(21.0F);
      lidPath.arcTo(1.0F, 1.0F, 0.0f, false, true, 22.0F, 4.0F);
      lidPath.verticalLineTo(7.0F);
      lidPath.arcTo(1.0F, 1.0F, 0.0f, false, true, 21.0F, 8.0F);
      lidPath.horizontalLineTo(3.0F);
      lidPath.arcTo(1.0F, 1.0F, 0.0f, false, true, 2.0F, 7.0F);
      lidPath.verticalLineTo(4.0F);
      lidPath.arcTo(1.0F, 1.0F, 0.0f, false, true, 3.0F, 3.0F);
      lidPath.close();
      VectorIcons.addIconPath(builder, lidPath.getNodes(), fill, stroke, 2.0F, 1, 1, 4.0F);
      Brush bodyFill = VectorIcons.solidBrush(fillColor);
      Brush bodyStroke = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
      // Body: an open path from (4, 8) down to (4, 19), arcing to (6, 21), across to (18, 21),
      // arcing to (20, 19) and back up to (20, 8).
      ArrayList bodyNodes = new ArrayList<>(32);
      bodyNodes.add(new PathNode.MoveTo(4.0F, 8.0F));
      bodyNodes.add(new PathNode.RelativeVerticalTo(11.0F));
      bodyNodes.add(new PathNode.RelativeArcTo(2.0F, 2.0F, 0.0F, false, false, 2.0F, 2.0F));
      bodyNodes.add(new PathNode.RelativeHorizontalTo(12.0F));
      bodyNodes.add(new PathNode.RelativeArcTo(2.0F, 2.0F, 0.0F, false, false, 2.0F, -2.0F));
      bodyNodes.add(new PathNode.VerticalTo(8.0F));
      VectorIcons.addIconPath(builder, bodyNodes, bodyFill, bodyStroke, 2.0F, 1, 1, 4.0F);
      Brush slotFill = VectorIcons.solidBrush(fillColor);
      Brush slotStroke = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
      ArrayList slotNodes = new ArrayList<>(32);
      // Slot: one short stroke from (10, 12) to (14, 12).
      slotNodes.add(new PathNode.MoveTo(10.0F, 12.0F));
      slotNodes.add(new PathNode.RelativeHorizontalTo(4.0F));
      VectorIcons.addIconPath(builder, slotNodes, slotFill, slotStroke, 2.0F, 1, 1, 4.0F);
      return archiveCache = builder.build();
   }
}
