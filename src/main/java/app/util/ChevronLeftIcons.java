/*
 * Lazily builds a 24-unit left-pointing chevron vector icon and keeps it in a static field for
 * reuse. It also offers two checks that recognise a NoSuchMethodError raised on API level 34 for
 * the constructor of one of two android.media exception classes.
 */
package app.util;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;


import java.util.ArrayList;

public abstract class ChevronLeftIcons {
    public static ImageVector cachedChevronLeftIcon;

    public static final ImageVector buildChevronLeftIcon() {
        // When the field already holds an icon it is returned, so later calls reuse the first
        // build instead of rebuilding the path.
        ImageVector imageVector = cachedChevronLeftIcon;
        if (imageVector != null) {
            return imageVector;
        }
        ImageVector.Builder builder = VectorIcons.iconBuilder("chevron-left", 24.0f, 24.0f, 24.0f, 24.0f);
        Brush solidColor = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush solidColor2 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        int fillType = 0;
        ArrayList arrayList = new ArrayList(32);
        // The path starts at (15,18), moves to (9,12) and then back out to (15,6), forming the two
        // strokes of the chevron.
        arrayList.add(new PathNode.MoveTo(15.0f, 18.0f));
        arrayList.add(new PathNode.RelativeLineTo(-6.0f, -6.0f));
        arrayList.add(new PathNode.RelativeLineTo(6.0f, -6.0f));
        VectorIcons.addIconPath(builder, arrayList, solidColor, solidColor2, 2.0f, 1, 1, 4.0f);
        ImageVector imageVectorBuild = builder.build();
        cachedChevronLeftIcon = imageVectorBuild;
        return imageVectorBuild;
    }

    public static boolean isNotProvisionedError(Throwable error) {
        // This yields true only on SDK 34, only for NoSuchMethodError, and only when the message
        // is non-null and names that constructor's descriptor; any other error or SDK yields
        // false.
        return android.os.Build.VERSION.SDK_INT == 34 && (error instanceof NoSuchMethodError) && error.getMessage() != null && error.getMessage().contains("Landroid/media/NotProvisionedException;.<init>(");
    }

    public static boolean isResourceBusyError(Throwable error) {
        return android.os.Build.VERSION.SDK_INT == 34 && (error instanceof NoSuchMethodError) && error.getMessage() != null && error.getMessage().contains("Landroid/media/ResourceBusyException;.<init>(");
    }
}
