package app.util;

import core.VectorPathBuilder;
import graphics.ColorConversions;
import graphics.ColorValues;
import graphics.SolidColorBrush;
import java.util.ArrayList;
import java.util.Locale;
import shared.SharedHelpers;
import vector.ArcNode;
import vector.FillTypes;
import vector.HorizontalLineNode;
import vector.MoveToNode;
import vector.RelativeArcNode;
import vector.RelativeVerticalLineNode;
import vector.VectorIcon;
import vector.VectorIconBuilder;

public abstract class GiftIcon {
    public static VectorIcon icon;

    /**
     * The message comes first. A null message becomes the text "null".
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
     * Both bounds are inclusive. With value 11 and range [0, 10], the message reads "<name> is out
     * of range of [0, 10] (too high)". If lower > upper, every value fails one of the two checks.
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
     * A null message becomes the text "null" through String.valueOf.
     */
    public static void checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
    }

    /**
     * Unlike the other checks, the message is passed as-is, so a null message leaves the exception
     * without one.
     */
    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static final VectorIcon getGiftIcon() {
        VectorIcon cached = icon;
        if (cached != null) {
            return cached;
        }
        VectorIconBuilder builder = new VectorIconBuilder("gift", 24, 24, 24, 24, 0, 0, false, 224);
        SolidColorBrush brush = new SolidColorBrush(ColorValues.fillColor);
        SolidColorBrush blackBrush = new SolidColorBrush(ColorConversions.fromArgb(4278190080L));
        int fillType = FillTypes.defaultFillType;
        // The lid is a rounded rectangle from (3, 8) to (21, 12) with corner radius 1.
        VectorPathBuilder lid = SharedHelpers.startPathWithHorizontalLine(4.0f, 8.0f, 20.0f);
        lid.arcTo(1, 1, 21, 9, true);
        lid.verticalLineTo(11);
        lid.arcTo(1, 1, 20, 12, true);
        lid.horizontalLineTo(4);
        lid.arcTo(1, 1, 3, 11, true);
        lid.verticalLineTo(9);
        lid.arcTo(1, 1, 4, 8, true);
        lid.close();
        VectorIconBuilder.addPath(builder, lid.nodes, brush, blackBrush, 2.0f, 1, 1, 4.0f);
        SolidColorBrush brush2 = new SolidColorBrush(ColorValues.fillColor);
        SolidColorBrush blackBrush2 = new SolidColorBrush(ColorConversions.fromArgb(4278190080L));
        ArrayList ribbon = new ArrayList(32);
        // The ribbon runs down x = 12 from y = 8.
        SharedHelpers.addMoveAndVerticalLine(12.0f, 8.0f, ribbon, 13.0f);
        VectorIconBuilder.addPath(builder, ribbon, brush2, blackBrush2, 2.0f, 1, 1, 4.0f);
        SolidColorBrush brush3 = new SolidColorBrush(ColorValues.fillColor);
        SolidColorBrush blackBrush3 = new SolidColorBrush(ColorConversions.fromArgb(4278190080L));
        ArrayList box = new ArrayList(32);
        // The box stays open at y = 12, where the lid ends. It runs (19, 12), (19, 19), a corner
        // to (17, 21), across to x = 7, a corner to (5, 19), then up to (5, 12).
        MoveToNode boxStart = new MoveToNode(19.0f, 12.0f);
        RelativeVerticalLineNode boxRight = new RelativeVerticalLineNode(7.0f);
        RelativeArcNode boxCorner1 = new RelativeArcNode(2, 2, 0.0f, false, true, -2.0f, 2.0f);
        HorizontalLineNode boxBottom = new HorizontalLineNode(7.0f);
        RelativeArcNode boxCorner2 = new RelativeArcNode(2, 2, 0.0f, false, true, -2.0f, -2.0f);
        RelativeVerticalLineNode boxLeft = new RelativeVerticalLineNode(-7.0f);
        box.add(boxStart);
        box.add(boxRight);
        box.add(boxCorner1);
        box.add(boxBottom);
        box.add(boxCorner2);
        box.add(boxLeft);
        VectorIconBuilder.addPath(builder, box, brush3, blackBrush3, 2.0f, 1, 1, 4.0f);
        SolidColorBrush brush4 = new SolidColorBrush(ColorValues.fillColor);
        SolidColorBrush blackBrush4 = new SolidColorBrush(ColorConversions.fromArgb(4278190080L));
        ArrayList bow = new ArrayList(32);
        MoveToNode bowStart = new MoveToNode(7.5f, 8.0f);
        // The bow goes (7.5, 8), (7.5, 3), (12, 8), (16.5, 3), (16.5, 8). Absolute and relative
        // arcs are mixed, so each end point depends on the one before it.
        RelativeArcNode bowArc1 = new RelativeArcNode(2.5f, 2.5f, 0.0f, false, true, 0.0f, -5.0f);
        ArcNode bowArc2 = new ArcNode(4.8f, 8.0f, 0.0f, false, true, 12.0f, 8.0f);
        RelativeArcNode bowArc3 = new RelativeArcNode(4.8f, 8.0f, 0.0f, false, true, 4.5f, -5.0f);
        RelativeArcNode bowArc4 = new RelativeArcNode(2.5f, 2.5f, 0.0f, false, true, 0.0f, 5.0f);
        bow.add(bowStart);
        bow.add(bowArc1);
        bow.add(bowArc2);
        bow.add(bowArc3);
        bow.add(bowArc4);
        VectorIconBuilder.addPath(builder, bow, brush4, blackBrush4, 2.0f, 1, 1, 4.0f);
        VectorIcon image = builder.build();
        icon = image;
        return image;
    }
}
