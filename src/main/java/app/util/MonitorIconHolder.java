package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import common.PathBuilder;
import functions.Function0;
import graphics.ColorHelper;
import graphics.ColorValue;
import graphics.SolidColor;
import helpers.HashCombiner;
import runtime.Composer;
import runtime.ComposerEmptyHolder;
import runtime.Effects;
import runtime.ScopeUpdate;
import shell.WindowStyleEffect;
import shell.WindowStyleRestarter;
import vector.ImageVector;
import vector.ImageVectorBuilder;
import vector.PathLineTo;
import vector.PathMoveTo;
import vector.VectorDefaults;

import java.util.ArrayList;

/**
 * Builds the monitor icon once, and hosts a composable that runs a window style effect on the
 * hosting Activity's window.
 */
public abstract class MonitorIconHolder {
    public static ImageVector cachedMonitorIcon;

    /**
     * Built on the first call, then the same cached instance is returned. Every path uses a 24x24
     * viewport and stroke width 2.
     */
    public static final ImageVector buildMonitorIcon() {
        ImageVector imageVector = cachedMonitorIcon;
        if (imageVector != null) {
            return imageVector;
        }
        ImageVectorBuilder builder = new ImageVectorBuilder("monitor", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
        SolidColor solidColor = new SolidColor(ColorValue.DEFAULT);
        SolidColor solidColor2 = new SolidColor(ColorHelper.colorOf(4278190080L));
        int fillType = VectorDefaults.DEFAULT_FILL_TYPE;
        // The arc endpoints trace the screen as a box from (2,3) to (22,17) with 2-unit rounded
        // corners.
        PathBuilder path = HashCombiner.pathFrom(4.0f, 3.0f, 20.0f);
        path.arcTo(2.0f, 2.0f, 22.0f, 5.0f, true);
        path.verticalLineTo(15.0f);
        path.arcTo(2.0f, 2.0f, 20.0f, 17.0f, true);
        path.horizontalLineTo(4.0f);
        path.arcTo(2.0f, 2.0f, 2.0f, 15.0f, true);
        path.verticalLineTo(5.0f);
        path.arcTo(2.0f, 2.0f, 4.0f, 3.0f, true);
        path.close();
        ImageVectorBuilder.addPath(builder, path.nodes, solidColor, solidColor2, 2.0f, 1, 1, 4.0f);
        SolidColor solidColor3 = new SolidColor(ColorValue.DEFAULT);
        SolidColor solidColor4 = new SolidColor(ColorHelper.colorOf(4278190080L));
        ArrayList arrayList = new ArrayList(32);
        // The stand's base runs from (8,21) to (16,21).
        arrayList.add(new PathMoveTo(8.0f, 21.0f));
        arrayList.add(new PathLineTo(16.0f, 21.0f));
        ImageVectorBuilder.addPath(builder, arrayList, solidColor3, solidColor4, 2.0f, 1, 1, 4.0f);
        SolidColor solidColor5 = new SolidColor(ColorValue.DEFAULT);
        SolidColor solidColor6 = new SolidColor(ColorHelper.colorOf(4278190080L));
        ArrayList arrayList2 = new ArrayList(32);
        // The neck joins the screen's bottom edge at y 17 to the base at y 21.
        arrayList2.add(new PathMoveTo(12.0f, 17.0f));
        arrayList2.add(new PathLineTo(12.0f, 21.0f));
        ImageVectorBuilder.addPath(builder, arrayList2, solidColor5, solidColor6, 2.0f, 1, 1, 4.0f);
        ImageVector imageVectorBuild = builder.build();
        cachedMonitorIcon = imageVectorBuild;
        return imageVectorBuild;
    }

    public static final void applyWindowStyle(final int changed, Composer composer, final boolean enabled) {
        int dirty;
        composer.startRestartGroup(-1983373411);
        // When the caller has not fixed the parameter's state, the composer is asked about it. A
        // changed enabled records 4 in the dirty flags, an unchanged one records 2.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(enabled) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The body is skipped only when enabled is unchanged and the composer allows skipping.
        if ((dirty & 3) != 2 || !composer.getSkipping()) {
            final View view = (View) composer.consume(AndroidCompositionLocals_androidKt.LocalView);
            // A preview has no Activity window, so no effect is applied. The restart block must
            // still be set before returning.
            if (view.isInEditMode()) {
                ScopeUpdate scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.block = new WindowStyleRestarter(changed, 0, enabled);
                }
                return;
            }
            Context context = view.getContext();
            // Only a context that is itself an Activity gives a window. Any other context returns
            // without the effect.
            Activity activity = context instanceof Activity ? (Activity) context : null;
            Window window = activity != null ? activity.getWindow() : null;
            if (window == null) {
                ScopeUpdate scope2 = composer.endRestartGroup();
                if (scope2 != null) {
                    scope2.block = new WindowStyleRestarter(changed, 1, enabled);
                }
                return;
            }
            composer.startReplaceGroup(-528549445);
            // The effect is rebuilt when enabled changed or the window or view instance differs,
            // so a stale window is never kept.
            boolean invalid = ((dirty & 14) == 4) | composer.changedInstance(window) | composer.changedInstance(view);
            Object remembered = composer.rememberedValue();
            if (invalid || remembered == ComposerEmptyHolder.EMPTY) {
                remembered = new WindowStyleEffect(0, window, view, enabled);
                composer.updateRememberedValue(remembered);
            }
            Function0 effect = (Function0) remembered;
            composer.endGroup(false);
            // This runs after every successful composition, not only the first.
            Effects.sideEffect(effect, composer);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope3 = composer.endRestartGroup();
        if (scope3 != null) {
            scope3.block = new WindowStyleRestarter(changed, 2, enabled);
        }
    }
}
