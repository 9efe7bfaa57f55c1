/*
 * Builds and caches a notebook-with-pen vector icon and defines a composable that hosts snackbars
 * across the full width. The composable remembers a SnackbarHostState and wraps it in a
 * ShellSnackbarEmitter, which a one-time LaunchedEffect runs as its coroutine body. It passes the
 * same state to SnackbarHost, so the emitter and the host share one state object.
 */
package app.util;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.material3.SnackbarHostKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import app.legal.IconStyles;
import app.legal.ShellSnackbarEmitter;
import androidx.compose.ui.Modifier;
import androidx.compose.foundation.layout.SizeKt;

import java.util.ArrayList;

public abstract class NotebookPenIcons {
    public static ImageVector cachedNotebookPenIcon;

    public static final ImageVector buildNotebookPenIcon() {
        // When the cache holds an icon it is returned; otherwise the first call builds the icon
        // and stores it only at the end.
        ImageVector imageVector = cachedNotebookPenIcon;
        if (imageVector != null) {
            return imageVector;
        }
        ImageVector.Builder builder = VectorIcons.iconBuilder("notebook-pen", 24.0f, 24.0f, 24.0f, 24.0f);
        Brush solidColor = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush solidColor2 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        int fillType = 0;
        ArrayList arrayList = new ArrayList(32);
        // The notebook body goes from (13.4,2) left to x=6, rounds the corner to (4,4), runs down
        // to (4,20), rounds to (6,22), runs right to (18,22), rounds to (20,20) and rises 7.4 to
        // (20,12.6), leaving the top right open for the pen.
        arrayList.add(new PathNode.MoveTo(13.4f, 2.0f));
        arrayList.add(new PathNode.HorizontalTo(6.0f));
        arrayList.add(new PathNode.RelativeArcTo(2.0f, 2.0f, 0.0f, false, false, -2.0f, 2.0f));
        arrayList.add(new PathNode.RelativeVerticalTo(16.0f));
        arrayList.add(new PathNode.RelativeArcTo(2.0f, 2.0f, 0.0f, false, false, 2.0f, 2.0f));
        arrayList.add(new PathNode.RelativeHorizontalTo(12.0f));
        arrayList.add(new PathNode.RelativeArcTo(2.0f, 2.0f, 0.0f, false, false, 2.0f, -2.0f));
        arrayList.add(new PathNode.RelativeVerticalTo(-7.4f));
        VectorIcons.addIconPath(builder, arrayList, solidColor, solidColor2, 2.0f, 1, 1, 4.0f);
        Brush solidColor3 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush solidColor4 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        ArrayList arrayList2 = new ArrayList(32);
        // Four binding ticks, each 4 units long from x=2 to x=6, sit at y=6, 10, 14 and 18; each
        // is its own path added with the same trailing arguments.
        arrayList2.add(new PathNode.MoveTo(2.0f, 6.0f));
        arrayList2.add(new PathNode.RelativeHorizontalTo(4.0f));
        VectorIcons.addIconPath(builder, arrayList2, solidColor3, solidColor4, 2.0f, 1, 1, 4.0f);
        Brush solidColor5 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush solidColor6 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        ArrayList arrayList3 = new ArrayList(32);
        arrayList3.add(new PathNode.MoveTo(2.0f, 10.0f));
        arrayList3.add(new PathNode.RelativeHorizontalTo(4.0f));
        VectorIcons.addIconPath(builder, arrayList3, solidColor5, solidColor6, 2.0f, 1, 1, 4.0f);
        Brush solidColor7 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush solidColor8 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        ArrayList arrayList4 = new ArrayList(32);
        arrayList4.add(new PathNode.MoveTo(2.0f, 14.0f));
        arrayList4.add(new PathNode.RelativeHorizontalTo(4.0f));
        VectorIcons.addIconPath(builder, arrayList4, solidColor7, solidColor8, 2.0f, 1, 1, 4.0f);
        Brush solidColor9 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush solidColor10 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        ArrayList arrayList5 = new ArrayList(32);
        arrayList5.add(new PathNode.MoveTo(2.0f, 18.0f));
        arrayList5.add(new PathNode.RelativeHorizontalTo(4.0f));
        VectorIcons.addIconPath(builder, arrayList5, solidColor9, solidColor10, 2.0f, 1, 1, 4.0f);
        Brush solidColor11 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush solidColor12 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        // The pen starts at (21.378,5.626), and its large-arc flag sweeps round the back end to
        // (18.374,2.622). It then runs down-left to a tip between about (12.0,11.4) and
        // (12.6,12.0), and returns via (16.365,10.635) before close joins it back to the start.
        PathBuilder path = new PathBuilder().moveTo(21.378f, 5.626f);
        path.arcToRelative(1.0f, 1.0f, 0.0f, true, false, -3.004f, -3.004f);
        path.lineToRelative(-5.01f, 5.012f);
        path.arcToRelative(2.0f, 2.0f, 0.0f, false, false, -0.506f, 0.854f);
        path.lineToRelative(-0.837f, 2.87f);
        path.arcToRelative(0.5f, 0.5f, 0.0f, false, false, 0.62f, 0.62f);
        path.lineToRelative(2.87f, -0.837f);
        path.arcToRelative(2.0f, 2.0f, 0.0f, false, false, 0.854f, -0.506f);
        path.close();
        VectorIcons.addIconPath(builder, path.getNodes(), solidColor11, solidColor12, 2.0f, 1, 1, 4.0f);
        ImageVector imageVectorBuild = builder.build();
        cachedNotebookPenIcon = imageVectorBuild;
        return imageVectorBuild;
    }

    public static final void NotebookPenScreen(Modifier modifier, Composer composer, final int changed) {
        int dirty;
        composer.startRestartGroup(-858718166);
        // Only modifier is tracked in the low flag bits; when the caller left them unset, the
        // composer is asked, giving 4 for changed and 2 for unchanged.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((dirty & 3) != 2 || !composer.getSkipping()) {
            composer.startReplaceGroup(-1780367800);
            Object value = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The state is created only when the slot is empty, so it and any snackbar it holds
            // survive recomposition.
            if (value == empty) {
                value = new SnackbarHostState();
                composer.updateRememberedValue(value);
            }
            SnackbarHostState actionButtonState = (SnackbarHostState) value;
            composer.endReplaceGroup();
            Unit unit = Unit.INSTANCE;
            composer.startReplaceGroup(-1780365586);
            Object value2 = composer.rememberedValue();
            // The emitter is also remembered without keys, so it stays bound to the first state
            // instance.
            if (value2 == empty) {
                value2 = new ShellSnackbarEmitter(actionButtonState);
                composer.updateRememberedValue(value2);
            }
            Function2 effect = (Function2) value2;
            composer.endReplaceGroup();
            // Keying LaunchedEffect on Unit launches the emitter once when this composable enters
            // composition and does not restart it on recomposition; it is cancelled when the
            // composable leaves.
            EffectsKt.LaunchedEffect(unit, effect, composer, 6);
            // The host fills the width of the incoming modifier, ComposeBridges.padding then
            // applies padding with the values 12 and 6, and IconStyles.iconSpec is passed as the
            // per-snackbar content.
            SnackbarHostKt.SnackbarHost(actionButtonState,
                    ComposeBridges.padding(SizeKt.fillMaxWidth(modifier, 1.0f), 12, 6),
                    (kotlin.jvm.functions.Function3) IconStyles.iconSpec, composer, 390, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart lambda reruns the function with the same modifier and updated changed
            // flags.
            scope.updateScope((c, i) -> {
                NotebookPenScreen(modifier, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
