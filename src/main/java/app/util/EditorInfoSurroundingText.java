/*
 * Builds a 24-unit "scale" vector icon from five stroked paths on the first call and keeps it in a
 * static field, so later calls return that same object without rebuilding. Each path gets a fresh
 * node list, a fill brush from one shared color and a stroke brush from a second fixed color. Each
 * path is added to the one builder through VectorIcons.addIconPath with the same stroke arguments,
 * and build runs only after all five are added.
 */
package app.util;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathNode;

import java.util.ArrayList;

/**
 * Helpers for a cached "scale" vector icon and for passing surrounding text to an input method
 * through EditorInfo (that part stands in EditorInfoSurroundingTextCopy.java).
 */
public abstract class EditorInfoSurroundingText {
    /**
     * Null until buildIcon first finishes; after that it holds the icon that every later call
     * returns.
     */
    public static ImageVector cachedIcon;

    // Builds the "scale" icon once and caches it.
    public static final ImageVector buildIcon() {
        ImageVector cachedIcon = EditorInfoSurroundingText.cachedIcon;
        if (cachedIcon != null) {
            return cachedIcon;
        }
        float defaultSize = 24;
        ImageVector.Builder builder = VectorIcons.iconBuilder("scale", defaultSize, defaultSize, 24.0f, 24.0f);
        long fillColor = ColorKt.Color(0L);
        Brush fill = VectorIcons.solidBrush(fillColor);
        Brush stroke = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        int fillType = 0;
        // Vertical stroke: starts at (12,3) and moves 18 down, ending at (12,21).
        ArrayList nodes = new ArrayList<>(32);
        nodes.add(new PathNode.MoveTo(12.0f, 3.0f));
        nodes.add(new PathNode.RelativeVerticalTo(18.0f));
        VectorIcons.addIconPath(builder, nodes, fill, stroke, 2.0f, 1, 1, 4.0f);
        Brush fill2 = VectorIcons.solidBrush(fillColor);
        Brush stroke2 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        ArrayList nodes2 = new ArrayList<>(32);
        // Right-hand shape: (19,8) to (22,16), an arc back 6 units to (16,16), and close returns
        // to (19,8). A separate line then goes up to (19,7), because after Close the current point
        // is the subpath start.
        nodes2.add(new PathNode.MoveTo(19.0f, 8.0f));
        nodes2.add(new PathNode.RelativeLineTo(3.0f, 8.0f));
        nodes2.add(new PathNode.RelativeArcTo(5.0f, 5.0f, 0.0f, false, true, -6.0f, 0.0f));
        // Close is a shared singleton, so the same instance is reused in the fourth path.
        PathNode.Close close = PathNode.Close.INSTANCE;
        nodes2.add(close);
        nodes2.add(new PathNode.VerticalTo(7.0f));
        VectorIcons.addIconPath(builder, nodes2, fill2, stroke2, 2.0f, 1, 1, 4.0f);
        Brush fill3 = VectorIcons.solidBrush(fillColor);
        Brush stroke3 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        ArrayList nodes3 = new ArrayList<>(32);
        // Beam: (3,7) to (4,7), then two radius-17 arcs through (12,5) to (20,7), then out to
        // (21,7).
        nodes3.add(new PathNode.MoveTo(3.0f, 7.0f));
        nodes3.add(new PathNode.RelativeHorizontalTo(1.0f));
        nodes3.add(new PathNode.RelativeArcTo(17.0f, 17.0f, 0.0f, false, false, 8.0f, -2.0f));
        nodes3.add(new PathNode.RelativeArcTo(17.0f, 17.0f, 0.0f, false, false, 8.0f, 2.0f));
        nodes3.add(new PathNode.RelativeHorizontalTo(1.0f));
        VectorIcons.addIconPath(builder, nodes3, fill3, stroke3, 2.0f, 1, 1, 4.0f);
        Brush fill4 = VectorIcons.solidBrush(fillColor);
        Brush stroke4 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        ArrayList nodes4 = new ArrayList<>(32);
        // Left-hand shape mirrors the right one: (5,8) to (8,16), an arc to (2,16), close back to
        // (5,8), then a line up to (5,7).
        nodes4.add(new PathNode.MoveTo(5.0f, 8.0f));
        nodes4.add(new PathNode.RelativeLineTo(3.0f, 8.0f));
        nodes4.add(new PathNode.RelativeArcTo(5.0f, 5.0f, 0.0f, false, true, -6.0f, 0.0f));
        nodes4.add(close);
        nodes4.add(new PathNode.VerticalTo(7.0f));
        VectorIcons.addIconPath(builder, nodes4, fill4, stroke4, 2.0f, 1, 1, 4.0f);
        Brush fill5 = VectorIcons.solidBrush(fillColor);
        Brush stroke5 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        ArrayList nodes5 = new ArrayList<>(32);
        nodes5.add(new PathNode.MoveTo(7.0f, 21.0f));
        nodes5.add(new PathNode.RelativeHorizontalTo(10.0f));
        VectorIcons.addIconPath(builder, nodes5, fill5, stroke5, 2.0f, 1, 1, 4.0f);
        return EditorInfoSurroundingText.cachedIcon = builder.build();
    }
}
