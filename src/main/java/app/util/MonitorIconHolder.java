/*
 * Builds and caches a monitor-shaped vector icon, and provides a composable that sets whether the
 * status bar uses light-appearance icons when it runs inside an Activity window. The composable
 * reads the current View from the composition and returns early in edit mode or when there is no
 * window. Otherwise it remembers a callback keyed on the flag, the window and the view, and a
 * SideEffect runs that callback after each composition it commits.
 */
package app.util;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.core.view.WindowCompat;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import java.util.ArrayList;

public abstract class MonitorIconHolder {
    public static ImageVector cachedMonitorIcon;

    public static final ImageVector buildMonitorIcon() {
        ImageVector imageVector = cachedMonitorIcon;
        if (imageVector != null) {
            return imageVector;
        }
        ImageVector.Builder builder = VectorIcons.iconBuilder("monitor", 24.0f, 24.0f, 24.0f, 24.0f);
        Brush solidColor = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush solidColor2 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        int fillType = 0;
        // The screen outline is a rectangle from (2,3) to (22,17) with radius-2 arcs at each
        // corner, closed back at its start.
        PathBuilder path = new PathBuilder().moveTo(4.0f, 3.0f).horizontalLineTo(20.0f);
        path.arcTo(2.0f, 2.0f, 0.0f, false, true, 22.0f, 5.0f);
        path.verticalLineTo(15.0f);
        path.arcTo(2.0f, 2.0f, 0.0f, false, true, 20.0f, 17.0f);
        path.horizontalLineTo(4.0f);
        path.arcTo(2.0f, 2.0f, 0.0f, false, true, 2.0f, 15.0f);
        path.verticalLineTo(5.0f);
        path.arcTo(2.0f, 2.0f, 0.0f, false, true, 4.0f, 3.0f);
        path.close();
        VectorIcons.addIconPath(builder, path.getNodes(), solidColor, solidColor2, 2.0f, 1, 1, 4.0f);
        Brush solidColor3 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush solidColor4 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        ArrayList arrayList = new ArrayList(32);
        // The base line runs from (8,21) to (16,21); the next path joins the screen bottom at y=17
        // to it at x=12.
        arrayList.add(new PathNode.MoveTo(8.0f, 21.0f));
        arrayList.add(new PathNode.LineTo(16.0f, 21.0f));
        VectorIcons.addIconPath(builder, arrayList, solidColor3, solidColor4, 2.0f, 1, 1, 4.0f);
        Brush solidColor5 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush solidColor6 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        ArrayList arrayList2 = new ArrayList(32);
        arrayList2.add(new PathNode.MoveTo(12.0f, 17.0f));
        arrayList2.add(new PathNode.LineTo(12.0f, 21.0f));
        VectorIcons.addIconPath(builder, arrayList2, solidColor5, solidColor6, 2.0f, 1, 1, 4.0f);
        ImageVector imageVectorBuild = builder.build();
        cachedMonitorIcon = imageVectorBuild;
        return imageVectorBuild;
    }

    public static final void applyWindowStyle(final int changed, Composer composer, final boolean enabled) {
        int dirty;
        composer.startRestartGroup(-1983373411);
        // When the caller has not fixed the state of enabled in the low flag bits, the composer is
        // asked: 4 marks the value as changed and 2 as unchanged.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(enabled) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The body is skipped only when enabled is known to be unchanged and the composer allows
        // skipping.
        if ((dirty & 3) != 2 || !composer.getSkipping()) {
            final View view = (View) composer.consume(AndroidCompositionLocals_androidKt.getLocalView());
            // In edit mode the restart group is closed and a restart callback is registered before
            // returning; every exit path must end the restart group to keep the composer's groups
            // balanced.
            if (view.isInEditMode()) {
                ScopeUpdateScope scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.updateScope((c, i) -> {
                    applyWindowStyle(RecomposeScopeImplKt.updateChangedFlags(changed | 1), c, enabled);
                    return Unit.INSTANCE;
                });
                }
                return;
            }
            Context context = view.getContext();
            // Only a Context that is itself an Activity yields a window; any other Context,
            // including a wrapper around an Activity, leads to the early return below.
            Activity activity = context instanceof Activity ? (Activity) context : null;
            Window window = activity != null ? activity.getWindow() : null;
            if (window == null) {
                ScopeUpdateScope scope2 = composer.endRestartGroup();
                if (scope2 != null) {
                    scope2.updateScope((c, i) -> {
                    applyWindowStyle(RecomposeScopeImplKt.updateChangedFlags(changed | 1), c, enabled);
                    return Unit.INSTANCE;
                });
                }
                return;
            }
            composer.startReplaceGroup(-528549445);
            // The remembered callback is rebuilt when enabled changed or when a different window
            // or view instance is seen, so it never acts on an earlier window.
            boolean invalid = ((dirty & 14) == 4) | composer.changedInstance(window) | composer.changedInstance(view);
            Object remembered = composer.rememberedValue();
            if (invalid || remembered == Composer.Companion.getEmpty()) {
                // Dark status bar icons when enabled, light ones otherwise.
                remembered = (Function0) () -> {
                    WindowCompat.getInsetsController(window, view).setAppearanceLightStatusBars(enabled);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(remembered);
            }
            Function0 effect = (Function0) remembered;
            composer.endReplaceGroup();
            // SideEffect runs the callback after the composition is applied, which keeps the
            // window change out of the composition pass itself.
            EffectsKt.SideEffect(effect, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope3 = composer.endRestartGroup();
        if (scope3 != null) {
            // The restart lambda reruns this function with the same arguments, setting the low bit
            // of changed before passing it through updateChangedFlags.
            scope3.updateScope((c, i) -> {
                    applyWindowStyle(RecomposeScopeImplKt.updateChangedFlags(changed | 1), c, enabled);
                    return Unit.INSTANCE;
                });
        }
    }
}
