/*
 * Stores the arguments of a NoteComposables.UndoRedoBar call and replays that call when invoked
 * with a Composer and an Integer. The stored changed mask gets bit 0 set and goes through
 * updateChangedFlags first; for example, a stored 4 becomes 5 before conversion.
 */
package app.ui.note;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.util2.NoteComposables;

public final class ScreenContentLambda implements Function2 {
    public final boolean enabled;
    public final boolean canUndo;
    public final boolean canRedo;
    public final Function0 onUndo;
    public final Function0 onRedo;
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final int changed;

    /**
     * Arguments are stored in the order UndoRedoBar takes them, and changed is the only one invoke
     * transforms.
     */
    public ScreenContentLambda(boolean enabled, boolean canUndo, boolean canRedo, Function0 onUndo, Function0 onRedo, Function0 onConfirm, Function0 onDismiss, int changed) {
        this.enabled = enabled;
        this.canUndo = canUndo;
        this.canRedo = canRedo;
        this.onUndo = onUndo;
        this.onRedo = onRedo;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Integer argument is unboxed only, so null or a non-Integer throws before UndoRedoBar
        // runs.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        NoteComposables.UndoRedoBar(this.enabled, this.canUndo, this.canRedo, this.onUndo, this.onRedo, this.onConfirm, this.onDismiss, composer, flags);
        return Unit.INSTANCE;
    }
}
