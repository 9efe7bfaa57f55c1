/*
 * Builds a 24 by 24 vector icon from four stroked paths on first request and caches it in
 * plugIcon; also converts a long, read as unsigned, into a double. Three of the paths are PathNode
 * lists. The third is drawn with a PathBuilder, and its node list is passed on the same way.
 */
package app.util;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import java.util.ArrayList;

public abstract class PlugIcons {

	public static ImageVector plugIcon;

	public static final ImageVector getPlugIcon() {
		ImageVector value = plugIcon;
		if (value != null) {
			return value;
		}
		ImageVector.Builder imageVectorBuilder = VectorIcons.iconBuilder("plug", 24, 24, 24.0f, 24.0f);
		Brush solidColor = VectorIcons.solidBrush(ColorKt.Color(0L));
		Brush solidColor2 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
		int defaultFillType = 0;
		ArrayList arrayList = new ArrayList(32);
		// Vertical stroke from (12, 22) to (12, 17).
		arrayList.add(new PathNode.MoveTo(12.0f, 22.0f));
		arrayList.add(new PathNode.RelativeVerticalTo(-5.0f));
		VectorIcons.addIconPath(imageVectorBuilder, arrayList, solidColor, solidColor2, 2.0f, 1, 1, 4.0f);
		Brush solidColor3 = VectorIcons.solidBrush(ColorKt.Color(0L));
		Brush solidColor4 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
		ArrayList arrayList2 = new ArrayList(32);
		// Stroke from (15, 8) to (15, 2); the last path repeats it at x 9.
		arrayList2.add(new PathNode.MoveTo(15.0f, 8.0f));
		arrayList2.add(new PathNode.VerticalTo(2.0f));
		VectorIcons.addIconPath(imageVectorBuilder, arrayList2, solidColor3, solidColor4, 2.0f, 1, 1, 4.0f);
		Brush solidColor5 = VectorIcons.solidBrush(ColorKt.Color(0L));
		Brush solidColor6 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
		// Rounded body: from (17, 8) arc to (18, 9), line to (18, 13), arc to (14, 17), line to
		// (10, 17), arc to (6, 13), line to (6, 9), arc to (7, 8), then close.
		PathBuilder pathBuilder = new PathBuilder().moveTo(17.0f, 8.0f);
		pathBuilder.arcToRelative(1.0f, 1.0f, 0.0f, false, true, 1.0f, 1.0f);
		pathBuilder.verticalLineToRelative(4.0f);
		pathBuilder.arcToRelative(4.0f, 4.0f, 0.0f, false, true, -4.0f, 4.0f);
		pathBuilder.horizontalLineToRelative(-4.0f);
		pathBuilder.arcToRelative(4.0f, 4.0f, 0.0f, false, true, -4.0f, -4.0f);
		pathBuilder.verticalLineTo(9.0f);
		pathBuilder.arcToRelative(1.0f, 1.0f, 0.0f, false, true, 1.0f, -1.0f);
		pathBuilder.close();
		// Unlike the other paths, this one's elements come from pathBuilder.getNodes(), which is read
		// after l().
		VectorIcons.addIconPath(imageVectorBuilder, pathBuilder.getNodes(), solidColor5, solidColor6, 2.0f, 1, 1, 4.0f);
		Brush solidColor7 = VectorIcons.solidBrush(ColorKt.Color(0L));
		Brush solidColor8 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
		ArrayList arrayList3 = new ArrayList(32);
		arrayList3.add(new PathNode.MoveTo(9.0f, 8.0f));
		arrayList3.add(new PathNode.VerticalTo(2.0f));
		VectorIcons.addIconPath(imageVectorBuilder, arrayList3, solidColor7, solidColor8, 2.0f, 1, 1, 4.0f);
		ImageVector build = imageVectorBuilder.build();
		plugIcon = build;
		return build;
	}

	// Converts the long, read as unsigned, to a double.
	public static final double longToUnitDouble(long j) {
		// j >>> 11 keeps the top 53 bits, which fit a double exactly, and scaling by 2048 is also
		// exact, so only adding the low 11 bits can round. For example, 5000 gives 2 * 2048 + 904
		// = 5000.0, while -1 gives 2^64 - 1, which rounds to 1.8446744073709552E19.
		return (double) (j >>> 11) * 2048 + (j & 2047);
	}
}
