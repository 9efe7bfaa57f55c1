package app.ui.note;

import app.util2.NoteComposables;

/**
 * Re-invokes UndoRedoBar with the captured arguments, so the field order must keep matching what
 * UndoRedoBar expects.
 */
public final class ScreenContentLambda implements f8.e_2 {
    public final boolean enabled;
    public final boolean canUndo;
    public final boolean canRedo;
    public final f8.a onUndo;
    public final f8.a onRedo;
    public final f8.a onConfirm;
    public final f8.a onDismiss;
    public final int changed;

    public ScreenContentLambda(boolean enabled, boolean canUndo, boolean canRedo, f8.a onUndo, f8.a onRedo, f8.a onConfirm, f8.a onDismiss, int changed) {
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
        s0.q_2 composer = (s0.q_2) obj;
        ((Integer) obj2).intValue();
        // The cast on the second argument throws if it is not an Integer or is null. The lowest
        // bit of changed is forced on and the other bits are kept.
        int flags = s0.e_2.h0(this.changed | 1);
        NoteComposables.UndoRedoBar(this.enabled, this.canUndo, this.canRedo, this.onUndo, this.onRedo, this.onConfirm, this.onDismiss, composer, flags);
        return S7.E_2.a;
    }
}
