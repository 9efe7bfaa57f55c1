/*
 * Builds the 24-by-24 "folder" ImageVector once from a single outline path and caches it in the
 * static icon field, so later calls return that same instance; equalInts is a plain int
 * comparison.
 */
package app.util;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;


public abstract class FolderIcon {
    public static ImageVector icon;

    public static final boolean equalInts(int first, int second) {
        return first == second;
    }

    public static final ImageVector getFolderIcon() {
        ImageVector imageVector = icon;
        if (imageVector != null) {
            return imageVector;
        }
        ImageVector.Builder builder = VectorIcons.iconBuilder("folder", 24, 24, 24, 24);
        Brush solidColor = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush solidColor2 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        int fillType = 0;
        // Traced from (20,20): arc to (22,18), up to y=8, arc to (20,6), left 7.9 to (12.1,6), arc
        // to (10.41,5.1), line to (9.6,3.9), arc to (7.93,3), left to (4,3), arc to (2,5), down 13
        // to (2,18), arc to (4,20), then close back to the start.
        PathBuilder path = new PathBuilder().moveTo(20, 20);
        path.arcToRelative(2, 2, 0.0f, false, false, 2, -2);
        path.verticalLineTo(8);
        path.arcToRelative(2, 2, 0.0f, false, false, -2, -2);
        path.horizontalLineToRelative(-7.9f);
        path.arcToRelative(2, 2, 0.0f, false, true, -1.69f, -0.9f);
        path.lineTo(9.6f, 3.9f);
        path.arcTo(2, 2, 0.0f, false, false, 7.93f, 3);
        path.horizontalLineTo(4);
        path.arcToRelative(2, 2, 0.0f, false, false, -2, 2);
        path.verticalLineToRelative(13);
        path.arcToRelative(2, 2, 0.0f, false, false, 2, 2);
        path.close();
        VectorIcons.addIconPath(builder, path.getNodes(), solidColor, solidColor2, 2, 1, 1, 4.0f);
        ImageVector image = builder.build();
        icon = image;
        return image;
    }
}
