package app.util;

import common.PathBuilder;
import core.Unit;
import functions.Function2;
import graphics.ColorHelper;
import graphics.ColorValue;
import graphics.SolidColor;
import helpers.HashCombiner;
import material.ActionButton;
import material.ActionButtonState;
import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.ComposerEmptyHolder;
import runtime.Effects;
import runtime.ScopeUpdate;
import app.legal.IconStyles;
import shell.ModifierRestarter;
import app.legal.ShellSnackbarEmitter;
import ui.Modifier;
import vector.ImageVector;
import vector.ImageVectorBuilder;
import vector.PathArcTo;
import vector.PathHorizontalTo;
import vector.PathMoveTo;
import vector.PathRelativeHorizontalTo;
import vector.PathVerticalTo;
import vector.VectorDefaults;

import java.util.ArrayList;

public abstract class NotebookPenIcons {
    public static ImageVector cachedNotebookPenIcon;

    /**
     * Built once and cached. Each stroke is a separate path with stroke width 2 in a 24x24
     * viewport.
     */
    public static final ImageVector buildNotebookPenIcon() {
        ImageVector imageVector = cachedNotebookPenIcon;
        if (imageVector != null) {
            return imageVector;
        }
        ImageVectorBuilder builder = new ImageVectorBuilder("notebook-pen", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
        SolidColor solidColor = new SolidColor(ColorValue.DEFAULT);
        SolidColor solidColor2 = new SolidColor(ColorHelper.colorOf(4278190080L));
        int fillType = VectorDefaults.DEFAULT_FILL_TYPE;
        ArrayList arrayList = new ArrayList(32);
        // The page outline runs left along the top from (13.4,2) to x 6. It turns a radius-2
        // corner and goes down to y 16, then turns another corner and runs 12 units right to x 18.
        arrayList.add(new PathMoveTo(13.4f, 2.0f));
        arrayList.add(new PathHorizontalTo(6.0f));
        arrayList.add(new PathArcTo(2.0f, 2.0f, 0.0f, false, false, -2.0f, 2.0f));
        arrayList.add(new PathVerticalTo(16.0f));
        arrayList.add(new PathArcTo(2.0f, 2.0f, 0.0f, false, false, 2.0f, 2.0f));
        arrayList.add(new PathRelativeHorizontalTo(12.0f));
        arrayList.add(new PathArcTo(2.0f, 2.0f, 0.0f, false, false, 2.0f, -2.0f));
        arrayList.add(new PathVerticalTo(-7.4f));
        ImageVectorBuilder.addPath(builder, arrayList, solidColor, solidColor2, 2.0f, 1, 1, 4.0f);
        SolidColor solidColor3 = new SolidColor(ColorValue.DEFAULT);
        SolidColor solidColor4 = new SolidColor(ColorHelper.colorOf(4278190080L));
        ArrayList arrayList2 = new ArrayList(32);
        // The four binding marks sit at y 6, 10, 14 and 18, one path each.
        HashCombiner.addSegment(2.0f, 6.0f, arrayList2, 4.0f);
        ImageVectorBuilder.addPath(builder, arrayList2, solidColor3, solidColor4, 2.0f, 1, 1, 4.0f);
        SolidColor solidColor5 = new SolidColor(ColorValue.DEFAULT);
        SolidColor solidColor6 = new SolidColor(ColorHelper.colorOf(4278190080L));
        ArrayList arrayList3 = new ArrayList(32);
        HashCombiner.addSegment(2.0f, 10.0f, arrayList3, 4.0f);
        ImageVectorBuilder.addPath(builder, arrayList3, solidColor5, solidColor6, 2.0f, 1, 1, 4.0f);
        SolidColor solidColor7 = new SolidColor(ColorValue.DEFAULT);
        SolidColor solidColor8 = new SolidColor(ColorHelper.colorOf(4278190080L));
        ArrayList arrayList4 = new ArrayList(32);
        HashCombiner.addSegment(2.0f, 14.0f, arrayList4, 4.0f);
        ImageVectorBuilder.addPath(builder, arrayList4, solidColor7, solidColor8, 2.0f, 1, 1, 4.0f);
        SolidColor solidColor9 = new SolidColor(ColorValue.DEFAULT);
        SolidColor solidColor10 = new SolidColor(ColorHelper.colorOf(4278190080L));
        ArrayList arrayList5 = new ArrayList(32);
        HashCombiner.addSegment(2.0f, 18.0f, arrayList5, 4.0f);
        ImageVectorBuilder.addPath(builder, arrayList5, solidColor9, solidColor10, 2.0f, 1, 1, 4.0f);
        SolidColor solidColor11 = new SolidColor(ColorValue.DEFAULT);
        SolidColor solidColor12 = new SolidColor(ColorHelper.colorOf(4278190080L));
        // The pen is a relative path from (21.378,5.626), a rounded tip arc followed by a flat
        // nib, closed back to its start.
        PathBuilder path = HashCombiner.pathStart(21.378f, 5.626f);
        path.relativeArcTo(1.0f, 1.0f, true, false, -3.004f, -3.004f);
        path.relativeLineTo(-5.01f, 5.012f);
        path.relativeArcTo(2.0f, 2.0f, false, false, -0.506f, 0.854f);
        path.relativeLineTo(-0.837f, 2.87f);
        path.relativeArcTo(0.5f, 0.5f, false, false, 0.62f, 0.62f);
        path.relativeLineTo(2.87f, -0.837f);
        path.relativeArcTo(2.0f, 2.0f, false, false, 0.854f, -0.506f);
        path.close();
        ImageVectorBuilder.addPath(builder, path.nodes, solidColor11, solidColor12, 2.0f, 1, 1, 4.0f);
        ImageVector imageVectorBuild = builder.build();
        cachedNotebookPenIcon = imageVectorBuild;
        return imageVectorBuild;
    }

    /**
     * Shows an action button whose state and snackbar emitter persist across recompositions.
     */
    public static final void NotebookPenScreen(Modifier modifier, Composer composer, final int changed) {
        int dirty;
        composer.startRestartGroup(-858718166);
        // When the caller has not fixed its state, a changed modifier records 4 and an unchanged
        // one records 2.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((dirty & 3) != 2 || !composer.getSkipping()) {
            composer.startReplaceGroup(-1780367800);
            Object value = composer.rememberedValue();
            ComposerEmpty empty = ComposerEmptyHolder.EMPTY;
            // This is remembered with no key, so one ActionButtonState lives as long as this call
            // stays in composition.
            if (value == empty) {
                value = new ActionButtonState();
                composer.updateRememberedValue(value);
            }
            ActionButtonState actionButtonState = (ActionButtonState) value;
            composer.endGroup(false);
            Unit unit = Unit.INSTANCE;
            composer.startReplaceGroup(-1780365586);
            Object value2 = composer.rememberedValue();
            // The emitter is created once, around the same state object the button uses.
            // Recreating it would leave it holding a different state.
            if (value2 == empty) {
                value2 = new ShellSnackbarEmitter(actionButtonState, null);
                composer.updateRememberedValue(value2);
            }
            Function2 effect = (Function2) value2;
            composer.endGroup(false);
            // The effect is keyed on Unit, so it launches when the call enters composition and is
            // not restarted by recomposition.
            Effects.launchedEffect(effect, unit, composer);
            ActionButton.show(actionButtonState,
                    androidx.compose.foundation.layout.a.k(androidx.compose.foundation.layout.d_2.f(modifier, 1.0f), 12, 6),
                    IconStyles.iconSpec, composer, 390);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            // A restart recomposes this screen with the same modifier and flags.
            scope.block = new ModifierRestarter(modifier, changed, 1);
        }
    }
}
