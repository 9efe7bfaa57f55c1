package app.util;

import core.VectorPathBuilder;
import graphics.ColorConversions;
import graphics.ColorValues;
import graphics.SolidColorBrush;
import java.util.ArrayList;
import shared.SharedHelpers;
import vector.FillTypes;
import vector.VectorIcon;
import vector.VectorIconBuilder;

public abstract class GalleryVerticalEndIcon {
    public static VectorIcon icon;

    /**
     * Built on the first call, then served from the static icon field.
     */
    public static final VectorIcon getGalleryVerticalEndIcon() {
        VectorIcon cached = icon;
        if (cached != null) {
            return cached;
        }
        VectorIconBuilder builder = new VectorIconBuilder("gallery-vertical-end", 24, 24, 24, 24, 0, 0, false, 224);
        SolidColorBrush brush = new SolidColorBrush(ColorValues.fillColor);
        SolidColorBrush blackBrush = new SolidColorBrush(ColorConversions.fromArgb(4278190080L));
        int fillType = FillTypes.defaultFillType;
        ArrayList topLine = new ArrayList(32);
        // Each line is its own path with its own brushes, so the three shapes are stroked
        // separately.
        SharedHelpers.addMoveAndHorizontalLine(7.0f, 2.0f, topLine, 10.0f);
        VectorIconBuilder.addPath(builder, topLine, brush, blackBrush, 2.0f, 1, 1, 4.0f);
        SolidColorBrush brush2 = new SolidColorBrush(ColorValues.fillColor);
        SolidColorBrush blackBrush2 = new SolidColorBrush(ColorConversions.fromArgb(4278190080L));
        ArrayList middleLine = new ArrayList(32);
        SharedHelpers.addMoveAndHorizontalLine(5.0f, 6.0f, middleLine, 14.0f);
        VectorIconBuilder.addPath(builder, middleLine, brush2, blackBrush2, 2.0f, 1, 1, 4.0f);
        SolidColorBrush brush3 = new SolidColorBrush(ColorValues.fillColor);
        SolidColorBrush blackBrush3 = new SolidColorBrush(ColorConversions.fromArgb(4278190080L));
        // This draws a rounded rectangle from (3, 10) to (21, 22). Each arcTo ends 2 units along
        // both axes from the previous point, for example (19, 10) to (21, 12).
        VectorPathBuilder frame = SharedHelpers.startPathWithHorizontalLine(5.0f, 10.0f, 19.0f);
        frame.arcTo(2, 2, 21, 12, true);
        frame.verticalLineTo(20);
        frame.arcTo(2, 2, 19, 22, true);
        frame.horizontalLineTo(5);
        frame.arcTo(2, 2, 3, 20, true);
        frame.verticalLineTo(12);
        frame.arcTo(2, 2, 5, 10, true);
        frame.close();
        VectorIconBuilder.addPath(builder, frame.nodes, brush3, blackBrush3, 2.0f, 1, 1, 4.0f);
        VectorIcon image = builder.build();
        icon = image;
        return image;
    }
}
