/*
 * Builds a 24-by-24 outline icon from three stroked paths and caches it. The paths are a circle of
 * radius 10 centred at (12,12), a vertical stroke from (12,16) up to (12,12), and a
 * near-zero-length stroke at (12,8). The first call builds the icon and stores it in the public
 * static field, and calls after that return the stored instance while the field stays set.
 */
package app.util;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import java.util.ArrayList;

public abstract class InfoIconHolder {
    public static ImageVector infoIcon;

    public static final ImageVector getInfoIcon() {
        ImageVector cached = infoIcon;
        // A non-null cached value skips the whole build, so the path setup below runs only while
        // infoIcon is null.
        if (cached != null) return cached;

        ImageVector.Builder imageVectorBuilder = VectorIcons.iconBuilder("info", 24.0f, 24.0f, 24.0f, 24.0f);

        // Color(0L) has zero alpha, so each path has a transparent fill and only its opaque black
        // stroke of width 2 shows.
        Brush fill = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush stroke = VectorIcons.solidBrush(ColorKt.Color(0xFF000000L));
        int pathFillType = 0;
        ArrayList path = new ArrayList<>(32);
        path.add(new PathNode.MoveTo(22.0f, 12.0f));
        // The arcs go from (22,12) to (12,22) to (2,12) and back to (22,12); two quarter turns and
        // one half turn close a full circle.
        path.add(new PathNode.ArcTo(10.0f, 10.0f, 0.0f, false, true, 12.0f, 22.0f));
        path.add(new PathNode.ArcTo(10.0f, 10.0f, 0.0f, false, true, 2.0f, 12.0f));
        path.add(new PathNode.ArcTo(10.0f, 10.0f, 0.0f, false, true, 22.0f, 12.0f));
        path.add(PathNode.Close.INSTANCE);

        VectorIcons.addIconPath(imageVectorBuilder, path, fill, stroke, 2.0f, 1, 1, 4.0f);

        Brush fill4 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush stroke4 = VectorIcons.solidBrush(ColorKt.Color(0xFF000000L));
        ArrayList path4 = new ArrayList<>(32);
        path4.add(new PathNode.MoveTo(12.0f, 16.0f));
        path4.add(new PathNode.RelativeVerticalTo(-4.0f));

        VectorIcons.addIconPath(imageVectorBuilder, path4, fill4, stroke4, 2.0f, 1, 1, 4.0f);

        Brush fill5 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush stroke5 = VectorIcons.solidBrush(ColorKt.Color(0xFF000000L));
        ArrayList path5 = new ArrayList<>(32);
        path5.add(new PathNode.MoveTo(12.0f, 8.0f));
        // A 0.01 horizontal move draws an almost zero-length line, which a stroke of width 2 shows
        // as a small mark.
        path5.add(new PathNode.RelativeHorizontalTo(0.01f));

        VectorIcons.addIconPath(imageVectorBuilder, path5, fill5, stroke5, 2.0f, 1, 1, 4.0f);

        return infoIcon = imageVectorBuilder.build();
    }
}
