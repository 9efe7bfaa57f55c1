/*
 * Holds two index-range validators with identical rules that differ only in parameter names and
 * messages, plus a lazily built and cached 24-by-24 "smartphone" ImageVector made of a rounded
 * body and a tiny dot segment.
 */
package app.util;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import java.util.ArrayList;

public abstract class SmartphoneIcon {
    public static ImageVector icon;

    /**
     * Bounds are checked before order, and start may equal end and end may equal size, so (0,0,0)
     * passes; (3,1,10) throws IllegalArgumentException, but (12,11,10) throws
     * IndexOutOfBoundsException because end exceeds size first.
     */
    public static void checkStartEndIndexes(int startIndex, int endIndex, int size) {
        if (startIndex < 0 || endIndex > size) {
            StringBuilder message = new StringBuilder("startIndex: " + startIndex + ", endIndex: " + endIndex + ", size: ");
            message.append(size);
            throw new IndexOutOfBoundsException(message.toString());
        }
        if (startIndex > endIndex) {
            throw new IllegalArgumentException("startIndex: " + startIndex + " > endIndex: " + endIndex);
        }
    }

    /**
     * Same checks as checkStartEndIndexes; e.g. (-1,2,5) fails the bound test with
     * IndexOutOfBoundsException.
     */
    public static void checkFromToIndexes(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            StringBuilder message = new StringBuilder("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: ");
            message.append(size);
            throw new IndexOutOfBoundsException(message.toString());
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }

    public static final ImageVector getSmartphoneIcon() {
        ImageVector cached = icon;
        if (cached != null) {
            return cached;
        }
        ImageVector.Builder builder = VectorIcons.iconBuilder("smartphone", 24, 24, 24, 24);
        Brush brush = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush blackBrush = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        int fillType = 0;
        // Body: rounded rectangle from x 5 to 19 and y 2 to 22 with radius-2 corners.
        PathBuilder frame = new PathBuilder().moveTo(7.0f, 2.0f).horizontalLineTo(17.0f);
        frame.arcTo(2, 2, 0.0f, false, true, 19, 4);
        frame.verticalLineTo(20);
        frame.arcTo(2, 2, 0.0f, false, true, 17, 22);
        frame.horizontalLineTo(7);
        frame.arcTo(2, 2, 0.0f, false, true, 5, 20);
        frame.verticalLineTo(4);
        frame.arcTo(2, 2, 0.0f, false, true, 7, 2);
        frame.close();
        VectorIcons.addIconPath(builder, frame.getNodes(), brush, blackBrush, 2.0f, 1, 1, 4.0f);
        Brush brush2 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush blackBrush2 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        ArrayList dot = new ArrayList(32);
        // A 0.01-unit segment from (12,18) to (12.01,18), close to a single point.
        dot.add(new PathNode.MoveTo(12.0f, 18.0f));
        dot.add(new PathNode.RelativeHorizontalTo(0.01f));
        VectorIcons.addIconPath(builder, dot, brush2, blackBrush2, 2.0f, 1, 1, 4.0f);
        ImageVector image = builder.build();
        icon = image;
        return image;
    }
}
