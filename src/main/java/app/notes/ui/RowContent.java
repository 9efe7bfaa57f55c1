package app.notes.ui;

/**
 * Calls MenuItem with the captured arguments. flags gets its low bit set and passes through h0,
 * while mask goes in as is.
 */
public final class RowContent implements f8.e_2 {
    public final app.legal.AssistantIcon repo;
    public final long timestamp;
    public final java.lang.String id;
    public final E0.q_2 modifier;
    public final java.lang.String text;
    public final boolean visible;
    public final f8.a callback;
    public final int flags;
    public final int mask;

    public RowContent(app.legal.AssistantIcon assistantIcon, long j, java.lang.String str, E0.q_2 modifier, java.lang.String str2, boolean z, f8.a function0, int i, int i2) {
        this.repo = assistantIcon;
        this.timestamp = j;
        this.id = str;
        this.modifier = modifier;
        this.text = str2;
        this.visible = z;
        this.callback = function0;
        this.flags = i;
        this.mask = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        s0.q_2 composer = (s0.q_2) obj;
        ((Integer) obj2).intValue();
        app.util2.NoteUiComponents.MenuItem(this.repo, this.timestamp, this.id, this.modifier, this.text, this.visible, this.callback, composer, s0.e_2.h0(this.flags | 1), this.mask);
        return S7.E_2.a;
    }
}
