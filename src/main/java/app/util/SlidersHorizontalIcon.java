/*
 * Lazily builds and caches a 24-by-24 "sliders-horizontal" ImageVector from nine separate two-node
 * straight segments. They form three horizontal tracks at y=5, 12 and 19, each split by a gap,
 * plus a short vertical knob at one edge of each gap; the built image is stored in the static icon
 * field.
 */
package app.util;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import java.util.ArrayList;

public abstract class SlidersHorizontalIcon {
    public static String keyString = "YOUR_LICENSE_PUBLIC_KEY";
    public static boolean loaded;
    public static ImageVector icon;

    public static final ImageVector getSlidersHorizontalIcon() {
        ImageVector cached = icon;
        if (cached != null) {
            return cached;
        }
        // Each segment gets its own new brush pair and is added in the order below, so later
        // segments draw over earlier ones where they meet.
        ImageVector.Builder builder = VectorIcons.iconBuilder("sliders-horizontal", 24, 24, 24, 24);
        Brush brush1 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush blackBrush1 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        int fillType = 0;
        ArrayList path1 = new ArrayList(32);
        // Row y=5, left part: (10,5) back to (3,5).
        PathNode start1 = new PathNode.MoveTo(10.0f, 5.0f);
        PathNode line1 = new PathNode.HorizontalTo(3.0f);
        path1.add(start1);
        path1.add(line1);
        VectorIcons.addIconPath(builder, path1, brush1, blackBrush1, 2.0f, 1, 1, 4.0f);
        Brush brush2 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush blackBrush2 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        ArrayList path2 = new ArrayList(32);
        // Row y=19, left part: (12,19) to (3,19).
        PathNode start2 = new PathNode.MoveTo(12.0f, 19.0f);
        PathNode line2 = new PathNode.HorizontalTo(3.0f);
        path2.add(start2);
        path2.add(line2);
        VectorIcons.addIconPath(builder, path2, brush2, blackBrush2, 2.0f, 1, 1, 4.0f);
        Brush brush3 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush blackBrush3 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        ArrayList path3 = new ArrayList(32);
        // Knob for row 5 at x=14, from y 3 to 7, at the right edge of the gap 10 to 14.
        path3.add(new PathNode.MoveTo(14.0f, 3.0f));
        path3.add(new PathNode.RelativeVerticalTo(4.0f));
        VectorIcons.addIconPath(builder, path3, brush3, blackBrush3, 2.0f, 1, 1, 4.0f);
        Brush brush4 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush blackBrush4 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        ArrayList path4 = new ArrayList(32);
        // Knob for row 19 at x=16, from y 17 to 21, at the right edge of the gap 12 to 16.
        path4.add(new PathNode.MoveTo(16.0f, 17.0f));
        path4.add(new PathNode.RelativeVerticalTo(4.0f));
        VectorIcons.addIconPath(builder, path4, brush4, blackBrush4, 2.0f, 1, 1, 4.0f);
        Brush brush5 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush blackBrush5 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        ArrayList path5 = new ArrayList(32);
        // Row y=12, right part: (21,12) back 9 to (12,12).
        path5.add(new PathNode.MoveTo(21.0f, 12.0f));
        path5.add(new PathNode.RelativeHorizontalTo(-9.0f));
        VectorIcons.addIconPath(builder, path5, brush5, blackBrush5, 2.0f, 1, 1, 4.0f);
        Brush brush6 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush blackBrush6 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        ArrayList path6 = new ArrayList(32);
        // Row y=19, right part: (21,19) back 5 to (16,19), meeting the x=16 knob.
        path6.add(new PathNode.MoveTo(21.0f, 19.0f));
        path6.add(new PathNode.RelativeHorizontalTo(-5.0f));
        VectorIcons.addIconPath(builder, path6, brush6, blackBrush6, 2.0f, 1, 1, 4.0f);
        Brush brush7 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush blackBrush7 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        ArrayList path7 = new ArrayList(32);
        // Row y=5, right part: (21,5) back 7 to (14,5), meeting the x=14 knob.
        path7.add(new PathNode.MoveTo(21.0f, 5.0f));
        path7.add(new PathNode.RelativeHorizontalTo(-7.0f));
        VectorIcons.addIconPath(builder, path7, brush7, blackBrush7, 2.0f, 1, 1, 4.0f);
        Brush brush8 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush blackBrush8 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        ArrayList path8 = new ArrayList(32);
        // Knob for row 12 at x=8, from y 10 to 14.
        path8.add(new PathNode.MoveTo(8.0f, 10.0f));
        path8.add(new PathNode.RelativeVerticalTo(4.0f));
        VectorIcons.addIconPath(builder, path8, brush8, blackBrush8, 2.0f, 1, 1, 4.0f);
        Brush brush9 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush blackBrush9 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        ArrayList path9 = new ArrayList(32);
        // Row y=12, left part: (8,12) to (3,12), leaving the gap 8 to 12 to the right of this
        // knob.
        PathNode start9 = new PathNode.MoveTo(8.0f, 12.0f);
        PathNode line9 = new PathNode.HorizontalTo(3.0f);
        path9.add(start9);
        path9.add(line9);
        VectorIcons.addIconPath(builder, path9, brush9, blackBrush9, 2.0f, 1, 1, 4.0f);
        ImageVector image = builder.build();
        icon = image;
        return image;
    }
}
