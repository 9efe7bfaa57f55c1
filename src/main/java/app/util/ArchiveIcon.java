package app.util;

import graphics.ColorHelper;
import graphics.ColorValue;
import graphics.SolidColor;
import java.util.ArrayList;
import paths.PathBuilder;
import support.HashCombiner;
import vector.ArcTo;
import vector.HorizontalLineTo;
import vector.ImageVector;
import vector.ImageVectorBuilder;
import vector.MoveTo;
import vector.PathDefaults;
import vector.RelativeHorizontalLineTo;
import vector.VerticalLineTo;

public abstract class ArchiveIcon {
   public static ImageVector archiveCache;

   // Packs two floats into one long, the first in the high 32 bits.
   public static final long packFloats(float first, float second) {
      // Raw bits keep -0.0 and NaN payloads exactly, so unpacking restores the same floats.
      long high = Float.floatToRawIntBits(first);
      // The mask stops sign extension. For example, -1.0f has bits 0xBF800000, and without the
      // mask it would fill the high word with ones.
      return Float.floatToRawIntBits(second) & 0xffffffffL | high << 32;
   }

   /**
    * Reads a size packed the way packFloats does (width high, height low) and halves each part.
    * For example, width 24 and height 10 give (12, 5). The single sentinel value means unspecified
    * and is rejected.
    */
   public static final long centerOf(long size) {
      if (size != 9205357640488583168L) {
         return Offsets.of(Float.intBitsToFloat((int)(size >> 32)) / 2.0F,
               Float.intBitsToFloat((int)(size & 0xffffffffL)) / 2.0F);
      } else {
         throw new IllegalStateException("Size is unspecified");
      }
   }

   /**
    * Built on the first call and cached in archiveCache. Later calls return that same instance.
    */
   public static final ImageVector archiveIcon() {
      ImageVector cached = archiveCache;
      if (cached != null) {
         return cached;
      }
      float size = 24;
      ImageVectorBuilder builder = new ImageVectorBuilder("archive", size, size, 24.0F, 24.0F, 0L, 0, false, 224);
      long fillColor = ColorValue.defaultFill;
      SolidColor fill = new SolidColor(fillColor);
      SolidColor stroke = new SolidColor(ColorHelper.fromArgb(4278190080L));
      int fillType = PathDefaults.fillType;
      PathBuilder lidPath = HashCombiner.beginPath(3.0F, 3.0F, 21.0F);
      lidPath.arcToRelative(1.0F, 1.0F, 22.0F, 4.0F, true);
      lidPath.verticalLineToRelative(7.0F);
      lidPath.arcToRelative(1.0F, 1.0F, 21.0F, 8.0F, true);
      lidPath.horizontalLineToRelative(3.0F);
      lidPath.arcToRelative(1.0F, 1.0F, 2.0F, 7.0F, true);
      lidPath.verticalLineToRelative(4.0F);
      lidPath.arcToRelative(1.0F, 1.0F, 3.0F, 3.0F, true);
      lidPath.close();
      ImageVectorBuilder.addPath(builder, lidPath.nodes, fill, stroke, 2.0F, 1, 1, 4.0F);
      SolidColor bodyFill = new SolidColor(fillColor);
      SolidColor bodyStroke = new SolidColor(ColorHelper.fromArgb(4278190080L));
      // The body node list has no close node, so this path stays open.
      ArrayList bodyNodes = new ArrayList<>(32);
      bodyNodes.add(new MoveTo(4.0F, 8.0F));
      bodyNodes.add(new HorizontalLineTo(11.0F));
      bodyNodes.add(new ArcTo(2.0F, 2.0F, 0.0F, false, false, 2.0F, 2.0F));
      bodyNodes.add(new VerticalLineTo(12.0F));
      bodyNodes.add(new ArcTo(2.0F, 2.0F, 0.0F, false, false, 2.0F, -2.0F));
      bodyNodes.add(new RelativeHorizontalLineTo(8.0F));
      ImageVectorBuilder.addPath(builder, bodyNodes, bodyFill, bodyStroke, 2.0F, 1, 1, 4.0F);
      SolidColor slotFill = new SolidColor(fillColor);
      SolidColor slotStroke = new SolidColor(ColorHelper.fromArgb(4278190080L));
      ArrayList slotNodes = new ArrayList<>(32);
      // The slot is a separate path in its own node list, so it is stroked independently of the
      // body.
      HashCombiner.addHorizontalSegment(10.0F, 12.0F, slotNodes, 4.0F);
      ImageVectorBuilder.addPath(builder, slotNodes, slotFill, slotStroke, 2.0F, 1, 1, 4.0F);
      // Cached only after build() succeeds. A failed build leaves the cache null.
      return archiveCache = builder.build();
   }
}
