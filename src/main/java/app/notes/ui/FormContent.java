package app.notes.ui;

/**
 * Calls NotesScreen with the list, two strings, the change callback and twelve actions in
 * constructor order. flags gets its low bit set before h0, and mask passes through h0 alone.
 */
public final class FormContent implements f8.e_2 {
    public final java.util.List items;
    public final java.lang.String title;
    public final java.lang.String subtitle;
    public final f8.c_2 onChange;
    public final f8.a onAction1;
    public final f8.a onAction2;
    public final f8.a onAction3;
    public final f8.a onAction4;
    public final f8.a onAction5;
    public final f8.a onAction6;
    public final f8.a onAction7;
    public final f8.a onAction8;
    public final f8.a onAction9;
    public final f8.a onAction10;
    public final f8.a onAction11;
    public final f8.a onAction12;
    public final int flags;
    public final int mask;

    /**
     * All twelve actions share one type, so a reordered call site compiles but wires each action
     * to a different slot.
     */
    public FormContent(java.util.List list, java.lang.String str, java.lang.String str2, f8.c_2 function1, f8.a function0, f8.a function02, f8.a function03, f8.a function04, f8.a function05, f8.a function06, f8.a function07, f8.a function08, f8.a function09, f8.a function010, f8.a function011, f8.a function012, int i, int i2) {
        this.items = list;
        this.title = str;
        this.subtitle = str2;
        this.onChange = function1;
        this.onAction1 = function0;
        this.onAction2 = function02;
        this.onAction3 = function03;
        this.onAction4 = function04;
        this.onAction5 = function05;
        this.onAction6 = function06;
        this.onAction7 = function07;
        this.onAction8 = function08;
        this.onAction9 = function09;
        this.onAction10 = function010;
        this.onAction11 = function011;
        this.onAction12 = function012;
        this.flags = i;
        this.mask = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        s0.q_2 composer = (s0.q_2) obj;
        ((Integer) obj2).intValue();
        app.util2.NoteUiComponents.NotesScreen(this.items, this.title, this.subtitle, this.onChange, this.onAction1, this.onAction2, this.onAction3, this.onAction4, this.onAction5, this.onAction6, this.onAction7, this.onAction8, this.onAction9, this.onAction10, this.onAction11, this.onAction12, composer, s0.e_2.h0(this.flags | 1), s0.e_2.h0(this.mask));
        return S7.E_2.a;
    }
}
