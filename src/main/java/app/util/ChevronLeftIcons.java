package app.util;

import graphics.ColorHelper;
import graphics.ColorValue;
import graphics.SolidColor;
import media.Platform;
import vector.ImageVector;
import vector.ImageVectorBuilder;
import vector.PathMoveTo;
import vector.PathRelativeLineTo;
import vector.VectorDefaults;

import java.util.ArrayList;

/**
 * Holds a cached chevron icon and checks for two platform error shapes.
 */
public abstract class ChevronLeftIcons {
    public static ImageVector cachedChevronLeftIcon;

    public static final ImageVector buildChevronLeftIcon() {
        ImageVector imageVector = cachedChevronLeftIcon;
        if (imageVector != null) {
            return imageVector;
        }
        ImageVectorBuilder builder = new ImageVectorBuilder("chevron-left", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
        SolidColor solidColor = new SolidColor(ColorValue.DEFAULT);
        SolidColor solidColor2 = new SolidColor(ColorHelper.colorOf(4278190080L));
        int fillType = VectorDefaults.DEFAULT_FILL_TYPE;
        ArrayList arrayList = new ArrayList(32);
        // The line starts at (15,18), steps back 6 and up 6 to (9,12), then forward 6 and up 6 to
        // (15,6).
        arrayList.add(new PathMoveTo(15.0f, 18.0f));
        arrayList.add(new PathRelativeLineTo(-6.0f, -6.0f));
        arrayList.add(new PathRelativeLineTo(6.0f, -6.0f));
        ImageVectorBuilder.addPath(builder, arrayList, solidColor, solidColor2, 2.0f, 1, 1, 4.0f);
        ImageVector imageVectorBuild = builder.build();
        cachedChevronLeftIcon = imageVectorBuild;
        return imageVectorBuild;
    }

    /**
     * True only on SDK 34, for a NoSuchMethodError whose message names the NotProvisionedException
     * constructor. A null message gives false.
     */
    public static boolean isNotProvisionedError(Throwable error) {
        return Platform.SDK_INT == 34 && (error instanceof NoSuchMethodError) && error.getMessage() != null && error.getMessage().contains("Landroid/media/NotProvisionedException;.<init>(");
    }

    /**
     * Same test as above, for the ResourceBusyException constructor.
     */
    public static boolean isResourceBusyError(Throwable error) {
        return Platform.SDK_INT == 34 && (error instanceof NoSuchMethodError) && error.getMessage() != null && error.getMessage().contains("Landroid/media/ResourceBusyException;.<init>(");
    }
}
