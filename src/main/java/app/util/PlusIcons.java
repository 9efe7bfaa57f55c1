/*
 * Builds a 24 by 24 vector icon of two crossing strokes on first request and caches it in
 * plusIcon. Also adds a solid-color border to a Modifier, and shrinks a size packed as two floats
 * in one long.
 */
package app.util;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import java.util.ArrayList;

import androidx.compose.foundation.BorderKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public abstract class PlusIcons {

	public static ImageVector plusIcon;

	public static Modifier withBorder(
			Modifier modifier,
			float width,
			long color,
			Shape brush) {
		// Each call wraps color in a new brush.
		return BorderKt.border(modifier, VectorIcons.borderStroke(width, VectorIcons.solidBrush(color)), brush);
	}

	public static final ImageVector getPlusIcon() {
		ImageVector value = plusIcon;
		if (value != null) {
			return value;
		}
		ImageVector.Builder imageVectorBuilder = VectorIcons.iconBuilder("plus", 24, 24, 24.0f, 24.0f);
		Brush solidColor = VectorIcons.solidBrush(ColorKt.Color(0L));
		Brush solidColor2 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
		int defaultFillType = 0;
		ArrayList arrayList = new ArrayList(32);
		// Horizontal stroke from (5, 12) to (19, 12), then a vertical one from (12, 5) to (12,
		// 19), each 14 long.
		arrayList.add(new PathNode.MoveTo(5.0f, 12.0f));
		arrayList.add(new PathNode.RelativeHorizontalTo(14.0f));
		VectorIcons.addIconPath(imageVectorBuilder, arrayList, solidColor, solidColor2, 2.0f, 1, 1, 4.0f);
		Brush solidColor3 = VectorIcons.solidBrush(ColorKt.Color(0L));
		Brush solidColor4 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
		ArrayList arrayList2 = new ArrayList(32);
		arrayList2.add(new PathNode.MoveTo(12.0f, 5.0f));
		arrayList2.add(new PathNode.RelativeVerticalTo(14.0f));
		VectorIcons.addIconPath(imageVectorBuilder, arrayList2, solidColor3, solidColor4, 2.0f, 1, 1, 4.0f);
		ImageVector build = imageVectorBuilder.build();
		plusIcon = build;
		return build;
	}

	// Shrinks both dimensions of the packed size by the given amount, not below zero.
	public static final long shrinkSize(float amount, long size) {
		// The high 32 bits hold the first float's bits and the low 32 bits the second's. With
		// amount 4, (10.0, 3.0) becomes (6.0, 0.0), because 3 - 4 clamps to zero, and the pair
		// then goes to ArchiveIcon.packFloats.
		return ArchiveIcon.packFloats(Math.max(0.0f, Float.intBitsToFloat((int) (size >> 32)) - amount), Math.max(0.0f, Float.intBitsToFloat((int) (size & 0xffffffffL)) - amount));
	}
}
