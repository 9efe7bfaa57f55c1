/*
 * Keeps reflective handles to the media3 ScaleAndRotateTransformation.Builder and, separately,
 * builds a 24-unit "search" vector icon once and stores it in a static field. loadReflection has
 * to run before the three handle fields are used. It fills all three together and skips the lookup
 * once every one of them is set.
 */
package app.util;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;


public abstract class SearchIconReflection {

    public static void loadReflection() {
        try {
            // If any one handle is missing, all three are looked up again; a missing class or
            // method fails here.
            if (SearchIconReflection.builderConstructor == null || SearchIconReflection.setRotationMethod == null
                    || SearchIconReflection.buildMethod == null) {
                final Class<?> clz = Class.forName("androidx.media3.effect.ScaleAndRotateTransformation$Builder");
                SearchIconReflection.builderConstructor = clz.getConstructor();
                SearchIconReflection.setRotationMethod = clz.getMethod("setRotationDegrees", Float.TYPE);
                SearchIconReflection.buildMethod = clz.getMethod("build");
            }
        } catch (Throwable throwable) {
            // The helper throws the original throwable itself and never returns. The throw keyword
            // only ends this path for the compiler, so checked exceptions such as
            // ClassNotFoundException leave the method undeclared.
            throw setRotationDegrees(throwable);
        }
    }

    public static ImageVector cachedIcon;

    public static final ImageVector buildIcon() {
        ImageVector cached = SearchIconReflection.cachedIcon;
        if (cached != null) {
            return cached;
        }

        float defaultSize = 24;
        ImageVector.Builder imageVectorKtBuilder = VectorIcons.iconBuilder("search", defaultSize, defaultSize, 24.0f, 24.0f);

        long j = ColorKt.Color(0L);

        Brush builder$default = VectorIcons.solidBrush(j);
        Brush builder$default2 = VectorIcons.solidBrush(ColorKt.Color(0xff000000L));
        int fillType = 0;
        ArrayList arrayList = new ArrayList(32);
        // Handle: from (21,21) a diagonal of -4.34 on both axes, ending at (16.66,16.66).
        arrayList.add(new PathNode.MoveTo(21.0f, 21.0f));
        arrayList.add(new PathNode.RelativeLineTo(-4.34f, -4.34f));
        VectorIcons.addIconPath(imageVectorKtBuilder, arrayList, builder$default, builder$default2, 2.0f, 1, 1, 4.0f);
        Brush builder$default3 = VectorIcons.solidBrush(j);
        Brush builder$default4 = VectorIcons.solidBrush(ColorKt.Color(0xff000000L));
        ArrayList arrayList2 = new ArrayList(32);
        // Three radius-8 arcs through (11,19) and (3,11) and back to (19,11) trace a circle
        // centred at (11,11).
        arrayList2.add(new PathNode.MoveTo(19.0f, 11.0f));
        arrayList2.add(new PathNode.ArcTo(8.0f, 8.0f, 0.0f, false, true, 11.0f, 19.0f));
        arrayList2.add(new PathNode.ArcTo(8.0f, 8.0f, 0.0f, false, true, 3.0f, 11.0f));
        arrayList2.add(new PathNode.ArcTo(8.0f, 8.0f, 0.0f, false, true, 19.0f, 11.0f));
        arrayList2.add(PathNode.Close.INSTANCE);
        VectorIcons.addIconPath(imageVectorKtBuilder, arrayList2, builder$default3, builder$default4, 2.0f, 1, 1, 4.0f);
        cached = imageVectorKtBuilder.build();
        SearchIconReflection.cachedIcon = cached;
        return cached;
    }

    /**
     * The three handle fields stay null until loadReflection succeeds.
     */
    public static Constructor builderConstructor;

    public static Method buildMethod;

    public static Method setRotationMethod;

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException setRotationDegrees(final Throwable throwable) throws T {
        // The cast to T is erased at run time, so the throwable is thrown unchanged.
        throw (T) throwable;
    }
}
