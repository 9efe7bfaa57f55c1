package app.util;

import core.VectorPathBuilder;
import graphics.ColorConversions;
import graphics.ColorValues;
import graphics.SolidColorBrush;
import shared.SharedHelpers;
import vector.FillTypes;
import vector.VectorIcon;
import vector.VectorIconBuilder;

public abstract class FolderIcon {
    public static VectorIcon icon;

    public static final boolean equalInts(int first, int second) {
        return first == second;
    }

    /**
     * The first call builds the icon and stores it in icon. Every later call returns that same
     * instance.
     */
    public static final VectorIcon getFolderIcon() {
        VectorIcon imageVector = icon;
        if (imageVector != null) {
            return imageVector;
        }
        VectorIconBuilder builder = new VectorIconBuilder("folder", 24, 24, 24, 24, 0L, 0, false, 224);
        SolidColorBrush solidColor = new SolidColorBrush(ColorValues.fillColor);
        // 4278190080 is 0xFF000000: alpha 255, with red, green and blue at zero.
        SolidColorBrush solidColor2 = new SolidColorBrush(ColorConversions.fromArgb(4278190080L));
        int fillType = FillTypes.defaultFillType;
        // Each relative step starts where the last one ended, so the order matters. From (20, 20),
        // +2,-2 reaches (22, 18). After the arc lands on (20, 6), -7.9 reaches x = 12.1.
        VectorPathBuilder path = SharedHelpers.startPath(20, 20);
        path.arcToRelative(2, 2, false, false, 2, -2);
        path.verticalLineTo(8);
        path.arcToRelative(2, 2, false, false, -2, -2);
        path.horizontalLineToRelative(-7.9f);
        path.arcToRelative(2, 2, false, true, -1.69f, -0.9f);
        path.lineTo(9.6f, 3.9f);
        path.arcTo(2, 2, 7.93f, 3, false);
        path.horizontalLineTo(4);
        path.arcToRelative(2, 2, false, false, -2, 2);
        path.verticalLineToRelative(13);
        path.arcToRelative(2, 2, false, false, 2, 2);
        path.close();
        VectorIconBuilder.addPath(builder, path.nodes, solidColor, solidColor2, 2, 1, 1, 4.0f);
        VectorIcon image = builder.build();
        icon = image;
        return image;
    }
}
