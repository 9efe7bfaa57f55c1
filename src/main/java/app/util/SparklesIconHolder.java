/*
 * Builds a 24-by-24 outline icon and caches it. The icon has a four-pointed sparkle centred at
 * (12,12), a small plus sign at the top right and a small circle at the bottom left. The first
 * call builds the icon into sparklesIcon, and later calls return it while the field stays set. The
 * file also holds an index check: it rejects an end index that is greater than a size.
 */
package app.util;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import java.util.ArrayList;

public abstract class SparklesIconHolder {
    public static Object sparkleState;
    /**
     * Cache for getSparklesIcon; it is null until the first call builds the icon.
     */
    public static ImageVector sparklesIcon;

    /**
     * Throws only when toIndex is strictly greater than size, so toIndex 5 with size 5 passes and
     * toIndex 6 with size 5 throws. Negative values are not checked.
     */
    public static final void checkRangeBounds(int toIndex, int size) {
        if (toIndex > size)
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
    }

    public static final ImageVector getSparklesIcon() {
        ImageVector cached = sparklesIcon;
        // A non-null cached icon skips the build entirely.
        if (cached != null) return cached;

        ImageVector.Builder imageVectorBuilder = VectorIcons.iconBuilder("sparkles", 24.0f, 24.0f, 24.0f, 24.0f);

        Brush fill = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush stroke = VectorIcons.solidBrush(ColorKt.Color(0xFF000000L));
        int pathFillType = 0;
        PathBuilder pathBuilder = new PathBuilder().moveTo(11.017f, 2.814f);
        // An outward arc of radius 1 rounds the top point, moving 1.966 to the right to
        // (12.983,2.814).
        pathBuilder.arcToRelative(1.0f, 1.0f, 0.0f, false, true, 1.966f, 0.0f);
        pathBuilder.lineToRelative(1.051f, 5.558f);
        // With the sweep flag false, this radius-2 arc curves inward, which gives the concave
        // waist between two points. After it the pen is at (15.628,9.966).
        pathBuilder.arcToRelative(2.0f, 2.0f, 0.0f, false, false, 1.594f, 1.594f);
        pathBuilder.lineToRelative(5.558f, 1.051f);
        // The line before this reached (21.186,11.017), and this radius-1 arc rounds the right
        // point down to (21.186,12.983). The remaining steps mirror these offsets around (12,12).
        pathBuilder.arcToRelative(1.0f, 1.0f, 0.0f, false, true, 0.0f, 1.966f);
        pathBuilder.lineToRelative(-5.558f, 1.051f);
        pathBuilder.arcToRelative(2.0f, 2.0f, 0.0f, false, false, -1.594f, 1.594f);
        pathBuilder.lineToRelative(-1.051f, 5.558f);
        pathBuilder.arcToRelative(1.0f, 1.0f, 0.0f, false, true, -1.966f, 0.0f);
        pathBuilder.lineToRelative(-1.051f, -5.558f);
        pathBuilder.arcToRelative(2.0f, 2.0f, 0.0f, false, false, -1.594f, -1.594f);
        pathBuilder.lineToRelative(-5.558f, -1.051f);
        pathBuilder.arcToRelative(1.0f, 1.0f, 0.0f, false, true, 0.0f, -1.966f);
        pathBuilder.lineToRelative(5.558f, -1.051f);
        pathBuilder.arcToRelative(2.0f, 2.0f, 0.0f, false, false, 1.594f, -1.594f);
        // Closing returns to (11.017,2.814) and completes the four-point outline.
        pathBuilder.close();

        VectorIcons.addIconPath(imageVectorBuilder, pathBuilder.getNodes(), fill, stroke, 2.0f, 1, 1, 4.0f);

        Brush fill4 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush stroke4 = VectorIcons.solidBrush(ColorKt.Color(0xFF000000L));
        ArrayList path4 = new ArrayList<>(32);
        // Plus sign: a vertical stroke from (20,2) to (20,6) and a horizontal stroke from (22,4)
        // to (18,4), crossing at (20,4).
        path4.add(new PathNode.MoveTo(20.0f, 2.0f));
        path4.add(new PathNode.RelativeVerticalTo(4.0f));

        VectorIcons.addIconPath(imageVectorBuilder, path4, fill4, stroke4, 2.0f, 1, 1, 4.0f);

        Brush fill5 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush stroke5 = VectorIcons.solidBrush(ColorKt.Color(0xFF000000L));
        ArrayList path5 = new ArrayList<>(32);
        path5.add(new PathNode.MoveTo(22.0f, 4.0f));
        path5.add(new PathNode.RelativeHorizontalTo(-4.0f));

        VectorIcons.addIconPath(imageVectorBuilder, path5, fill5, stroke5, 2.0f, 1, 1, 4.0f);

        Brush fill6 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush stroke6 = VectorIcons.solidBrush(ColorKt.Color(0xFF000000L));
        ArrayList path6 = new ArrayList<>(32);
        // A circle of radius 2 centred at (4,20), traced as two quarter arcs and one half arc.
        path6.add(new PathNode.MoveTo(6.0f, 20.0f));
        path6.add(new PathNode.ArcTo(2.0f, 2.0f, 0.0f, false, true, 4.0f, 22.0f));
        path6.add(new PathNode.ArcTo(2.0f, 2.0f, 0.0f, false, true, 2.0f, 20.0f));
        path6.add(new PathNode.ArcTo(2.0f, 2.0f, 0.0f, false, true, 6.0f, 20.0f));
        path6.add(PathNode.Close.INSTANCE);

        VectorIcons.addIconPath(imageVectorBuilder, path6, fill6, stroke6, 2.0f, 1, 1, 4.0f);

        return sparklesIcon = imageVectorBuilder.build();
    }
}
