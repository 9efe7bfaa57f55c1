package app.util;

import core.MessageText;
import core.VectorPathBuilder;
import graphics.ColorConversions;
import graphics.ColorValues;
import graphics.SolidColorBrush;
import java.util.ArrayList;
import shared.SharedHelpers;
import vector.FillTypes;
import vector.VectorIcon;
import vector.VectorIconBuilder;

public abstract class SmartphoneIcon {
    public static VectorIcon icon;

    /**
     * The range is half-open: endIndex may equal size, and startIndex may equal endIndex for an
     * empty range. Bounds are checked before order, so with size 5, (2, 6) throws
     * IndexOutOfBoundsException and (3, 2) throws IllegalArgumentException.
     */
    public static void checkStartEndIndexes(int startIndex, int endIndex, int size) {
        if (startIndex < 0 || endIndex > size) {
            StringBuilder message = MessageText.builder("startIndex: ", startIndex, ", endIndex: ", endIndex, ", size: ");
            message.append(size);
            throw new IndexOutOfBoundsException(message.toString());
        }
        if (startIndex > endIndex) {
            throw new IllegalArgumentException(com.google.android.gms.internal.play_billing.y1_2.k(startIndex, endIndex, "startIndex: ", " > endIndex: "));
        }
    }

    /**
     * Same rules and check order as checkStartEndIndexes, with from/to wording in the messages.
     */
    public static void checkFromToIndexes(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            StringBuilder message = MessageText.builder("fromIndex: ", fromIndex, ", toIndex: ", toIndex, ", size: ");
            message.append(size);
            throw new IndexOutOfBoundsException(message.toString());
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException(com.google.android.gms.internal.play_billing.y1_2.k(fromIndex, toIndex, "fromIndex: ", " > toIndex: "));
        }
    }

    public static final VectorIcon getSmartphoneIcon() {
        VectorIcon cached = icon;
        if (cached != null) {
            return cached;
        }
        VectorIconBuilder builder = new VectorIconBuilder("smartphone", 24, 24, 24, 24, 0, 0, false, 224);
        SolidColorBrush brush = new SolidColorBrush(ColorValues.fillColor);
        SolidColorBrush blackBrush = new SolidColorBrush(ColorConversions.fromArgb(4278190080L));
        int fillType = FillTypes.defaultFillType;
        // The frame is a rounded rectangle from (5, 2) to (19, 22) with corner radius 2.
        VectorPathBuilder frame = SharedHelpers.startPathWithHorizontalLine(7.0f, 2.0f, 17.0f);
        frame.arcTo(2, 2, 19, 4, true);
        frame.verticalLineTo(20);
        frame.arcTo(2, 2, 17, 22, true);
        frame.horizontalLineTo(7);
        frame.arcTo(2, 2, 5, 20, true);
        frame.verticalLineTo(4);
        frame.arcTo(2, 2, 7, 2, true);
        frame.close();
        VectorIconBuilder.addPath(builder, frame.nodes, brush, blackBrush, 2.0f, 1, 1, 4.0f);
        SolidColorBrush brush2 = new SolidColorBrush(ColorValues.fillColor);
        SolidColorBrush blackBrush2 = new SolidColorBrush(ColorConversions.fromArgb(4278190080L));
        ArrayList dot = new ArrayList(32);
        // A 0.01-unit stroke at (12, 18) draws the dot.
        SharedHelpers.addMoveAndHorizontalLine(12.0f, 18.0f, dot, 0.01f);
        VectorIconBuilder.addPath(builder, dot, brush2, blackBrush2, 2.0f, 1, 1, 4.0f);
        VectorIcon image = builder.build();
        icon = image;
        return image;
    }
}
