/*
 * Holds two separate static helpers: a keyboard outline icon that is built once and cached, and a
 * check for whether app-level tracing is on. The icon is a rounded rectangle from (2,4) to (22,20)
 * that holds seven dot marks in two rows and a horizontal bar from (7,16) to (17,16). The trace
 * check calls Trace.isEnabled first. If that method is missing at run time, it looks up
 * TRACE_TAG_APP and isTagEnabled by reflection and keeps both in static fields, so a lookup that
 * succeeds is not repeated.
 */
package app.util;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import android.os.Trace;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public abstract class KeyboardIconHolder {
    /**
     * Reflective handle to Trace.isTagEnabled(long). It stays null until the fallback branch of
     * isTraceEnabled resolves it.
     */
    public static Method isTagEnabledMethod;
    /**
     * Cache for getKeyboardIcon; it is null until the first call builds the icon.
     */
    public static ImageVector keyboardIcon;
    /**
     * The TRACE_TAG_APP value read by reflection and passed to isTagEnabledMethod on each fallback
     * call.
     */
    public static long traceTagApp;

    public static final ImageVector getKeyboardIcon() {
        ImageVector cached = keyboardIcon;
        // A non-null cached icon is returned at once, and none of the paths below are rebuilt.
        if (cached != null) return cached;

        ImageVector.Builder imageVectorBuilder = VectorIcons.iconBuilder("keyboard", 24.0f, 24.0f, 24.0f, 24.0f);

        Brush fill = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush stroke = VectorIcons.solidBrush(ColorKt.Color(0xFF000000L));
        int pathFillType = 0;
        ArrayList path = new ArrayList<>(32);
        path.add(new PathNode.MoveTo(10.0f, 8.0f));
        // Each 0.01 horizontal move draws a near zero-length stroke that shows as a key dot. Four
        // dots sit at y=8 (x=6, 10, 14, 18) and three at y=12 (x=8, 12, 16).
        path.add(new PathNode.RelativeHorizontalTo(0.01f));

        VectorIcons.addIconPath(imageVectorBuilder, path, fill, stroke, 2.0f, 1, 1, 4.0f);

        Brush fill4 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush stroke4 = VectorIcons.solidBrush(ColorKt.Color(0xFF000000L));
        ArrayList path4 = new ArrayList<>(32);
        path4.add(new PathNode.MoveTo(12.0f, 12.0f));
        path4.add(new PathNode.RelativeHorizontalTo(0.01f));

        VectorIcons.addIconPath(imageVectorBuilder, path4, fill4, stroke4, 2.0f, 1, 1, 4.0f);

        Brush fill5 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush stroke5 = VectorIcons.solidBrush(ColorKt.Color(0xFF000000L));
        ArrayList path5 = new ArrayList<>(32);
        path5.add(new PathNode.MoveTo(14.0f, 8.0f));
        path5.add(new PathNode.RelativeHorizontalTo(0.01f));

        VectorIcons.addIconPath(imageVectorBuilder, path5, fill5, stroke5, 2.0f, 1, 1, 4.0f);

        Brush fill6 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush stroke6 = VectorIcons.solidBrush(ColorKt.Color(0xFF000000L));
        ArrayList path6 = new ArrayList<>(32);
        path6.add(new PathNode.MoveTo(16.0f, 12.0f));
        path6.add(new PathNode.RelativeHorizontalTo(0.01f));

        VectorIcons.addIconPath(imageVectorBuilder, path6, fill6, stroke6, 2.0f, 1, 1, 4.0f);

        Brush fill7 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush stroke7 = VectorIcons.solidBrush(ColorKt.Color(0xFF000000L));
        ArrayList path7 = new ArrayList<>(32);
        path7.add(new PathNode.MoveTo(18.0f, 8.0f));
        path7.add(new PathNode.RelativeHorizontalTo(0.01f));

        VectorIcons.addIconPath(imageVectorBuilder, path7, fill7, stroke7, 2.0f, 1, 1, 4.0f);

        Brush fill8 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush stroke8 = VectorIcons.solidBrush(ColorKt.Color(0xFF000000L));
        ArrayList path8 = new ArrayList<>(32);
        path8.add(new PathNode.MoveTo(6.0f, 8.0f));
        path8.add(new PathNode.RelativeHorizontalTo(0.01f));

        VectorIcons.addIconPath(imageVectorBuilder, path8, fill8, stroke8, 2.0f, 1, 1, 4.0f);

        Brush fill9 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush stroke9 = VectorIcons.solidBrush(ColorKt.Color(0xFF000000L));
        ArrayList path9 = new ArrayList<>(32);
        path9.add(new PathNode.MoveTo(7.0f, 16.0f));
        // The only long inner stroke: a 10-unit horizontal line from (7,16) to (17,16).
        path9.add(new PathNode.RelativeHorizontalTo(10.0f));

        VectorIcons.addIconPath(imageVectorBuilder, path9, fill9, stroke9, 2.0f, 1, 1, 4.0f);

        Brush fill10 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush stroke10 = VectorIcons.solidBrush(ColorKt.Color(0xFF000000L));
        ArrayList path10 = new ArrayList<>(32);
        path10.add(new PathNode.MoveTo(8.0f, 12.0f));
        path10.add(new PathNode.RelativeHorizontalTo(0.01f));

        VectorIcons.addIconPath(imageVectorBuilder, path10, fill10, stroke10, 2.0f, 1, 1, 4.0f);

        Brush fill11 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush stroke11 = VectorIcons.solidBrush(ColorKt.Color(0xFF000000L));
        // Outer frame: straight edges joined by radius-2 corner arcs, spanning (2,4) to (22,20)
        // with rounded corners.
        PathBuilder path11 = new PathBuilder().moveTo(4.0f, 4.0f).horizontalLineTo(20.0f);
        path11.arcTo(2.0f, 2.0f, 0.0f, false, true, 22.0f, 6.0f);
        path11.verticalLineTo(18.0f);
        path11.arcTo(2.0f, 2.0f, 0.0f, false, true, 20.0f, 20.0f);
        path11.horizontalLineTo(4.0f);
        path11.arcTo(2.0f, 2.0f, 0.0f, false, true, 2.0f, 18.0f);
        path11.verticalLineTo(6.0f);
        path11.arcTo(2.0f, 2.0f, 0.0f, false, true, 4.0f, 4.0f);
        path11.close();

        // getNodes returns the same PathNode list type that the other paths build by hand, so
        // addIconPath takes both forms alike.
        VectorIcons.addIconPath(imageVectorBuilder, path11.getNodes(), fill11, stroke11, 2.0f, 1, 1, 4.0f);

        return keyboardIcon = imageVectorBuilder.build();
    }

    public static boolean isTraceEnabled() {
        try {
            // This is a direct call while no reflective handle exists. Where Trace.isEnabled is
            // missing, it throws NoSuchMethodError or NoClassDefFoundError, and the catch sends
            // control to the reflective branch.
            if (isTagEnabledMethod == null)
                return Trace.isEnabled();
        } catch (NoSuchMethodError | NoClassDefFoundError ignored) {}

        try {
            if (isTagEnabledMethod == null) {
                // Both lookups run only while the handle is null. If getMethod throws, traceTagApp
                // is already written but isTagEnabledMethod stays null, so a later call tries
                // again.
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                Class[] paramTypes = new Class[]{long.class};
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", paramTypes);
            }
            // isTagEnabled is static, so the receiver is null. The tag is boxed for invoke and the
            // Boolean result is unboxed on return.
            return (Boolean) isTagEnabledMethod.invoke(null, traceTagApp);
        } catch (Exception e) {
            // A failure thrown inside isTagEnabled itself is rethrown, not logged: a
            // RuntimeException as it is, and any other cause wrapped in a RuntimeException.
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            }
            // Any other reflection failure, such as a missing field or method or denied access, is
            // logged at verbose level and reported as tracing off.
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
            return false;
        }
    }
}
