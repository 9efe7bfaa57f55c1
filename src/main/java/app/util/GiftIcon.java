/*
 * Holds precondition helpers that throw the standard argument, null or state exceptions, plus a
 * lazily built 24-by-24 "gift" ImageVector. The icon is made of four paths added in order, lid,
 * ribbon, box and bow, each with fresh brushes; the built image is kept in the static icon field
 * and returned on later calls.
 */
package app.util;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import java.util.ArrayList;
import java.util.Locale;

public abstract class GiftIcon {
    public static ImageVector icon;

    /**
     * String.valueOf turns a null message into the text "null" rather than failing.
     */
    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Both bounds are inclusive and the low side is checked first; e.g. value 5 with range 0 to 3
     * and name "count" throws "count is out of range of [0, 3] (too high)". If lower exceeds
     * upper, every value fails one of the two checks.
     */
    public static void checkInRange(int value, int lower, int upper, String name) {
        if (value < lower) {
            Locale locale = Locale.US;
            String message = name + " is out of range of [" + lower + ", " + upper + "] (too low)";
            throw new IllegalArgumentException(message);
        }
        if (value > upper) {
            Locale locale = Locale.US;
            String message = name + " is out of range of [" + lower + ", " + upper + "] (too high)";
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Throws NullPointerException rather than IllegalArgumentException, with a null message shown
     * as "null".
     */
    public static void checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
    }

    /**
     * Unlike the others, passes the message as it is, so a null message stays null.
     */
    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static final ImageVector getGiftIcon() {
        ImageVector cached = icon;
        if (cached != null) {
            return cached;
        }
        ImageVector.Builder builder = VectorIcons.iconBuilder("gift", 24, 24, 24, 24);
        Brush brush = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush blackBrush = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        int fillType = 0;
        // Lid: rounded rectangle from x 3 to 21 and y 8 to 12 with radius-1 corners.
        PathBuilder lid = new PathBuilder().moveTo(4.0f, 8.0f).horizontalLineTo(20.0f);
        lid.arcTo(1, 1, 0.0f, false, true, 21, 9);
        lid.verticalLineTo(11);
        lid.arcTo(1, 1, 0.0f, false, true, 20, 12);
        lid.horizontalLineTo(4);
        lid.arcTo(1, 1, 0.0f, false, true, 3, 11);
        lid.verticalLineTo(9);
        lid.arcTo(1, 1, 0.0f, false, true, 4, 8);
        lid.close();
        VectorIcons.addIconPath(builder, lid.getNodes(), brush, blackBrush, 2.0f, 1, 1, 4.0f);
        Brush brush2 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush blackBrush2 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        ArrayList ribbon = new ArrayList(32);
        // Ribbon runs straight down from (12,8) to (12,21).
        ribbon.add(new PathNode.MoveTo(12.0f, 8.0f));
        ribbon.add(new PathNode.RelativeVerticalTo(13.0f));
        VectorIcons.addIconPath(builder, ribbon, brush2, blackBrush2, 2.0f, 1, 1, 4.0f);
        Brush brush3 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush blackBrush3 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        ArrayList box = new ArrayList(32);
        // Box body is an open path: down from (19,12) to (19,19), arc to (17,21), left to (7,21),
        // arc to (5,19), up to (5,12); its top stays open along y=12, where the lid's bottom edge
        // lies.
        PathNode boxStart = new PathNode.MoveTo(19.0f, 12.0f);
        PathNode boxRight = new PathNode.RelativeVerticalTo(7.0f);
        PathNode boxCorner1 = new PathNode.RelativeArcTo(2, 2, 0.0f, false, true, -2.0f, 2.0f);
        PathNode boxBottom = new PathNode.HorizontalTo(7.0f);
        PathNode boxCorner2 = new PathNode.RelativeArcTo(2, 2, 0.0f, false, true, -2.0f, -2.0f);
        PathNode boxLeft = new PathNode.RelativeVerticalTo(-7.0f);
        box.add(boxStart);
        box.add(boxRight);
        box.add(boxCorner1);
        box.add(boxBottom);
        box.add(boxCorner2);
        box.add(boxLeft);
        VectorIcons.addIconPath(builder, box, brush3, blackBrush3, 2.0f, 1, 1, 4.0f);
        Brush brush4 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush blackBrush4 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        ArrayList bow = new ArrayList(32);
        // Bow loops: (7.5,8) arcs up to (7.5,3), then to the centre (12,8), then out to (16.5,3)
        // and back down to (16.5,8).
        PathNode bowStart = new PathNode.MoveTo(7.5f, 8.0f);
        PathNode bowArc1 = new PathNode.RelativeArcTo(2.5f, 2.5f, 0.0f, false, true, 0.0f, -5.0f);
        PathNode bowArc2 = new PathNode.ArcTo(4.8f, 8.0f, 0.0f, false, true, 12.0f, 8.0f);
        PathNode bowArc3 = new PathNode.RelativeArcTo(4.8f, 8.0f, 0.0f, false, true, 4.5f, -5.0f);
        PathNode bowArc4 = new PathNode.RelativeArcTo(2.5f, 2.5f, 0.0f, false, true, 0.0f, 5.0f);
        bow.add(bowStart);
        bow.add(bowArc1);
        bow.add(bowArc2);
        bow.add(bowArc3);
        bow.add(bowArc4);
        VectorIcons.addIconPath(builder, bow, brush4, blackBrush4, 2.0f, 1, 1, 4.0f);
        ImageVector image = builder.build();
        icon = image;
        return image;
    }
}
