/*
 * Builds a 24 by 24 vector icon from three stroked paths the first time it is asked for, then
 * stores it in a static field so that later calls return that same instance. Each path is a list
 * of PathNode steps. Each list is passed, with two solid brushes and the stroke settings, to
 * VectorIcons.addIconPath on one shared builder. The builder is built only after all three paths
 * are added.
 */
package app.util;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import java.util.ArrayList;

public abstract class CircleUserIcons {

	public static Thread thread;

	public static ImageVector circleUserIcon;

	public static final ImageVector getCircleUserIcon() {
		ImageVector value = circleUserIcon;
		if (value != null) {
			return value;
		}
		ImageVector.Builder imageVectorBuilder = VectorIcons.iconBuilder("circle-user", 24, 24, 24.0f, 24.0f);
		Brush solidColor = VectorIcons.solidBrush(ColorKt.Color(0L));
		Brush solidColor2 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
		int defaultFillType = 0;
		// Circle of radius 10 around (12, 12): three arcs go from (22, 12) to (12, 22), then to
		// (2, 12), then back to (22, 12), and Close seals the shape.
		ArrayList arrayList = new ArrayList(32);
		arrayList.add(new PathNode.MoveTo(22.0f, 12.0f));
		arrayList.add(new PathNode.ArcTo(10.0f, 10.0f, 0.0f, false, true, 12.0f, 22.0f));
		arrayList.add(new PathNode.ArcTo(10.0f, 10.0f, 0.0f, false, true, 2.0f, 12.0f));
		arrayList.add(new PathNode.ArcTo(10.0f, 10.0f, 0.0f, false, true, 22.0f, 12.0f));
		arrayList.add(PathNode.Close.INSTANCE);
		VectorIcons.addIconPath(imageVectorBuilder, arrayList, solidColor, solidColor2, 2.0f, 1, 1, 4.0f);
		Brush solidColor3 = VectorIcons.solidBrush(ColorKt.Color(0L));
		Brush solidColor4 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
		ArrayList arrayList2 = new ArrayList(32);
		// Smaller circle of radius 3 around (12, 10), traced the same way through (12, 13) and (9,
		// 10).
		arrayList2.add(new PathNode.MoveTo(15.0f, 10.0f));
		arrayList2.add(new PathNode.ArcTo(3.0f, 3.0f, 0.0f, false, true, 12.0f, 13.0f));
		arrayList2.add(new PathNode.ArcTo(3.0f, 3.0f, 0.0f, false, true, 9.0f, 10.0f));
		arrayList2.add(new PathNode.ArcTo(3.0f, 3.0f, 0.0f, false, true, 15.0f, 10.0f));
		arrayList2.add(PathNode.Close.INSTANCE);
		VectorIcons.addIconPath(imageVectorBuilder, arrayList2, solidColor3, solidColor4, 2.0f, 1, 1, 4.0f);
		Brush solidColor5 = VectorIcons.solidBrush(ColorKt.Color(0L));
		Brush solidColor6 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
		ArrayList arrayList3 = new ArrayList(32);
		// Open shoulder line with no Close: from (7, 20.662) to (7, 19), arc to (9, 17), across 6
		// to (15, 17), arc to (17, 19), then 1.662 further to (17, 20.662).
		arrayList3.add(new PathNode.MoveTo(7.0f, 20.662f));
		arrayList3.add(new PathNode.VerticalTo(19.0f));
		arrayList3.add(new PathNode.RelativeArcTo(2.0f, 2.0f, 0.0f, false, true, 2.0f, -2.0f));
		arrayList3.add(new PathNode.RelativeHorizontalTo(6.0f));
		arrayList3.add(new PathNode.RelativeArcTo(2.0f, 2.0f, 0.0f, false, true, 2.0f, 2.0f));
		arrayList3.add(new PathNode.RelativeVerticalTo(1.662f));
		VectorIcons.addIconPath(imageVectorBuilder, arrayList3, solidColor5, solidColor6, 2.0f, 1, 1, 4.0f);
		ImageVector build = imageVectorBuilder.build();
		circleUserIcon = build;
		return build;
	}
}
