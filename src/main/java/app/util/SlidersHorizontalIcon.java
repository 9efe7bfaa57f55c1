package app.util;

import graphics.ColorConversions;
import graphics.ColorValues;
import graphics.SolidColorBrush;
import java.util.ArrayList;
import shared.SharedHelpers;
import vector.FillTypes;
import vector.HorizontalLineNode;
import vector.MoveToNode;
import vector.VectorIcon;
import vector.VectorIconBuilder;

public abstract class SlidersHorizontalIcon {
    public static String keyString = "YOUR_LICENSE_PUBLIC_KEY";
    public static boolean loaded;
    public static VectorIcon icon;

    /**
     * Built on the first call, then served from the static icon field.
     */
    public static final VectorIcon getSlidersHorizontalIcon() {
        VectorIcon cached = icon;
        if (cached != null) {
            return cached;
        }
        VectorIconBuilder builder = new VectorIconBuilder("sliders-horizontal", 24, 24, 24, 24, 0, 0, false, 224);
        SolidColorBrush brush1 = new SolidColorBrush(ColorValues.fillColor);
        SolidColorBrush blackBrush1 = new SolidColorBrush(ColorConversions.fromArgb(4278190080L));
        int fillType = FillTypes.defaultFillType;
        // Nine separate open paths, added in drawing order. Rows sit at y = 5, 12 and 19. Each row
        // has one segment ending at x = 3 and one starting at x = 21, and vertical knobs stand at
        // x = 14, 16 and 8.
        ArrayList path1 = new ArrayList(32);
        MoveToNode start1 = new MoveToNode(10.0f, 5.0f);
        // HorizontalLineNode takes an absolute x, so this runs from (10, 5) to (3, 5), not 3 units
        // long.
        HorizontalLineNode line1 = new HorizontalLineNode(3.0f);
        path1.add(start1);
        path1.add(line1);
        VectorIconBuilder.addPath(builder, path1, brush1, blackBrush1, 2.0f, 1, 1, 4.0f);
        SolidColorBrush brush2 = new SolidColorBrush(ColorValues.fillColor);
        SolidColorBrush blackBrush2 = new SolidColorBrush(ColorConversions.fromArgb(4278190080L));
        ArrayList path2 = new ArrayList(32);
        MoveToNode start2 = new MoveToNode(12.0f, 19.0f);
        HorizontalLineNode line2 = new HorizontalLineNode(3.0f);
        path2.add(start2);
        path2.add(line2);
        VectorIconBuilder.addPath(builder, path2, brush2, blackBrush2, 2.0f, 1, 1, 4.0f);
        SolidColorBrush brush3 = new SolidColorBrush(ColorValues.fillColor);
        SolidColorBrush blackBrush3 = new SolidColorBrush(ColorConversions.fromArgb(4278190080L));
        ArrayList path3 = new ArrayList(32);
        // The knob at x = 14 starts at y = 3, just above the y = 5 row.
        SharedHelpers.addMoveAndVerticalLine(14.0f, 3.0f, path3, 4.0f);
        VectorIconBuilder.addPath(builder, path3, brush3, blackBrush3, 2.0f, 1, 1, 4.0f);
        SolidColorBrush brush4 = new SolidColorBrush(ColorValues.fillColor);
        SolidColorBrush blackBrush4 = new SolidColorBrush(ColorConversions.fromArgb(4278190080L));
        ArrayList path4 = new ArrayList(32);
        SharedHelpers.addMoveAndVerticalLine(16.0f, 17.0f, path4, 4.0f);
        VectorIconBuilder.addPath(builder, path4, brush4, blackBrush4, 2.0f, 1, 1, 4.0f);
        SolidColorBrush brush5 = new SolidColorBrush(ColorValues.fillColor);
        SolidColorBrush blackBrush5 = new SolidColorBrush(ColorConversions.fromArgb(4278190080L));
        ArrayList path5 = new ArrayList(32);
        SharedHelpers.addMoveAndHorizontalLine(21.0f, 12.0f, path5, -9.0f);
        VectorIconBuilder.addPath(builder, path5, brush5, blackBrush5, 2.0f, 1, 1, 4.0f);
        SolidColorBrush brush6 = new SolidColorBrush(ColorValues.fillColor);
        SolidColorBrush blackBrush6 = new SolidColorBrush(ColorConversions.fromArgb(4278190080L));
        ArrayList path6 = new ArrayList(32);
        SharedHelpers.addMoveAndHorizontalLine(21.0f, 19.0f, path6, -5.0f);
        VectorIconBuilder.addPath(builder, path6, brush6, blackBrush6, 2.0f, 1, 1, 4.0f);
        SolidColorBrush brush7 = new SolidColorBrush(ColorValues.fillColor);
        SolidColorBrush blackBrush7 = new SolidColorBrush(ColorConversions.fromArgb(4278190080L));
        ArrayList path7 = new ArrayList(32);
        SharedHelpers.addMoveAndHorizontalLine(21.0f, 5.0f, path7, -7.0f);
        VectorIconBuilder.addPath(builder, path7, brush7, blackBrush7, 2.0f, 1, 1, 4.0f);
        SolidColorBrush brush8 = new SolidColorBrush(ColorValues.fillColor);
        SolidColorBrush blackBrush8 = new SolidColorBrush(ColorConversions.fromArgb(4278190080L));
        ArrayList path8 = new ArrayList(32);
        SharedHelpers.addMoveAndVerticalLine(8.0f, 10.0f, path8, 4.0f);
        VectorIconBuilder.addPath(builder, path8, brush8, blackBrush8, 2.0f, 1, 1, 4.0f);
        SolidColorBrush brush9 = new SolidColorBrush(ColorValues.fillColor);
        SolidColorBrush blackBrush9 = new SolidColorBrush(ColorConversions.fromArgb(4278190080L));
        ArrayList path9 = new ArrayList(32);
        MoveToNode start9 = new MoveToNode(8.0f, 12.0f);
        HorizontalLineNode line9 = new HorizontalLineNode(3.0f);
        path9.add(start9);
        path9.add(line9);
        VectorIconBuilder.addPath(builder, path9, brush9, blackBrush9, 2.0f, 1, 1, 4.0f);
        VectorIcon image = builder.build();
        icon = image;
        return image;
    }
}
