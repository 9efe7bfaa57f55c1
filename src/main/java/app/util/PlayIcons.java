/*
 * Builds a 24 by 24 vector icon from one closed stroked path on first request and caches it in
 * playIcon for later calls. Also wraps two values in a kotlin Pair.
 */
package app.util;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import java.util.ArrayList;

public abstract class PlayIcons {

	public static ImageVector playIcon;

	public static final ImageVector getPlayIcon() {
		ImageVector value = playIcon;
		if (value != null) {
			return value;
		}
		ImageVector.Builder imageVectorBuilder = VectorIcons.iconBuilder("play", 24, 24, 24.0f, 24.0f);
		Brush solidColor = VectorIcons.solidBrush(ColorKt.Color(0L));
		Brush solidColor2 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
		int defaultFillType = 0;
		ArrayList arrayList = new ArrayList(32);
		// Traced: (5, 5), arc to (8.008, 3.272), line to (20.005, 10.27), arc to (20.008, 13.728),
		// line to (8.008, 20.728), arc to (5, 19), then close. This gives a triangle with rounded
		// corners.
		arrayList.add(new PathNode.MoveTo(5.0f, 5.0f));
		arrayList.add(new PathNode.RelativeArcTo(2.0f, 2.0f, 0.0f, false, true, 3.008f, -1.728f));
		arrayList.add(new PathNode.RelativeLineTo(11.997f, 6.998f));
		arrayList.add(new PathNode.RelativeArcTo(2.0f, 2.0f, 0.0f, false, true, 0.003f, 3.458f));
		arrayList.add(new PathNode.RelativeLineTo(-12.0f, 7.0f));
		arrayList.add(new PathNode.ArcTo(2.0f, 2.0f, 0.0f, false, true, 5.0f, 19.0f));
		arrayList.add(PathNode.Close.INSTANCE);
		VectorIcons.addIconPath(imageVectorBuilder, arrayList, solidColor, solidColor2, 2.0f, 1, 1, 4.0f);
		ImageVector build = imageVectorBuilder.build();
		playIcon = build;
		return build;
	}

	public static final kotlin.Pair pairOf(Object first, Object second) {
		return new kotlin.Pair(first, second);
	}
}
