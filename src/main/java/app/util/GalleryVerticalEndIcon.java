/*
 * Lazily builds the 24-by-24 "gallery-vertical-end" ImageVector from three paths, stores it in the
 * static icon field and returns that cached instance on every later call. Paths are added to the
 * builder in order, each with its own freshly made pair of brushes.
 */
package app.util;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import java.util.ArrayList;

public abstract class GalleryVerticalEndIcon {
    public static ImageVector icon;

    public static final ImageVector getGalleryVerticalEndIcon() {
        ImageVector cached = icon;
        if (cached != null) {
            return cached;
        }
        ImageVector.Builder builder = VectorIcons.iconBuilder("gallery-vertical-end", 24, 24, 24, 24);
        Brush brush = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush blackBrush = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        int fillType = 0;
        ArrayList topLine = new ArrayList(32);
        // Top bar: from (7,2) a relative move of 10 ends at (17,2).
        topLine.add(new PathNode.MoveTo(7.0f, 2.0f));
        topLine.add(new PathNode.RelativeHorizontalTo(10.0f));
        VectorIcons.addIconPath(builder, topLine, brush, blackBrush, 2.0f, 1, 1, 4.0f);
        Brush brush2 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush blackBrush2 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        ArrayList middleLine = new ArrayList(32);
        // Middle bar is wider: (5,6) to (19,6).
        middleLine.add(new PathNode.MoveTo(5.0f, 6.0f));
        middleLine.add(new PathNode.RelativeHorizontalTo(14.0f));
        VectorIcons.addIconPath(builder, middleLine, brush2, blackBrush2, 2.0f, 1, 1, 4.0f);
        Brush brush3 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush blackBrush3 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        // Card outline spans x 3 to 21 and y 10 to 22 with radius-2 arcs at the four corners, e.g.
        // the first arc turns (19,10) into (21,12).
        PathBuilder frame = new PathBuilder().moveTo(5.0f, 10.0f).horizontalLineTo(19.0f);
        frame.arcTo(2, 2, 0.0f, false, true, 21, 12);
        frame.verticalLineTo(20);
        frame.arcTo(2, 2, 0.0f, false, true, 19, 22);
        frame.horizontalLineTo(5);
        frame.arcTo(2, 2, 0.0f, false, true, 3, 20);
        frame.verticalLineTo(12);
        frame.arcTo(2, 2, 0.0f, false, true, 5, 10);
        frame.close();
        VectorIcons.addIconPath(builder, frame.getNodes(), brush3, blackBrush3, 2.0f, 1, 1, 4.0f);
        ImageVector image = builder.build();
        icon = image;
        return image;
    }
}
