package app.notes.ui;

/**
 * Calls CaptureMenuKt.a with the eleven captured actions in constructor order. flags gets its low
 * bit set before h0, and mask passes through h0 unchanged.
 */
public final class ToolbarContent implements f8.e_2 {
    public final f8.a onNavigateBack;
    public final f8.a onSave;
    public final f8.a onShare;
    public final f8.a onDelete;
    public final f8.a onEdit;
    public final f8.a onPin;
    public final f8.a onMove;
    public final f8.a onExtra;
    public final f8.a onAction1;
    public final f8.a onAction2;
    public final f8.a onAction3;
    public final int flags;
    public final int mask;

    public ToolbarContent(f8.a function0, f8.a function02, f8.a function03, f8.a function04, f8.a function05, f8.a function06, f8.a function07, f8.a function08, f8.a function09, f8.a function010, f8.a function011, int i, int i2) {
        this.onNavigateBack = function0;
        this.onSave = function02;
        this.onShare = function03;
        this.onDelete = function04;
        this.onEdit = function05;
        this.onPin = function06;
        this.onMove = function07;
        this.onExtra = function08;
        this.onAction1 = function09;
        this.onAction2 = function010;
        this.onAction3 = function011;
        this.flags = i;
        this.mask = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        s0.q_2 composer = (s0.q_2) obj;
        ((Integer) obj2).getClass();
        app.util2.CaptureMenuKt.a(this.onNavigateBack, this.onSave, this.onShare, this.onDelete, this.onEdit, this.onPin, this.onMove, this.onExtra, this.onAction1, this.onAction2, this.onAction3, composer, s0.e_2.h0(this.flags | 1), s0.e_2.h0(this.mask));
        return S7.E_2.a;
    }
}
