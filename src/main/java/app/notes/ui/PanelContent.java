package app.notes.ui;

/**
 * Here kind comes from the last constructor argument and flags from the one before it. Kind 0
 * renders CaptureMenuKt.e and any other value renders ClassifyScreen.a, both with identical
 * arguments.
 */
public final class PanelContent implements f8.e_2 {
    public final int kind;
    public final app.legal.AssistantIcon repo;
    public final java.lang.String id;
    public final E0.q_2 modifier;
    public final f8.a callback;
    public final int flags;

    public PanelContent(app.legal.AssistantIcon assistantIcon, java.lang.String str, E0.q_2 modifier, f8.a function0, int i, int i2) {
        this.kind = i2;
        this.repo = assistantIcon;
        this.id = str;
        this.modifier = modifier;
        this.callback = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                s0.q_2 composer = (s0.q_2) obj;
                ((Integer) obj2).getClass();
                app.util2.CaptureMenuKt.e(repo, id, modifier, callback, composer, s0.e_2.h0(flags | 1));
                return S7.E_2.a;
            default:
                s0.q_2 composer2 = (s0.q_2) obj;
                ((Integer) obj2).getClass();
                app.util2.ClassifyScreen.a(repo, id, modifier, callback, composer2, s0.e_2.h0(flags | 1));
                return S7.E_2.a;
        }
    }
}
