package app.assistant;

import app.util.ComposeComponents;
import app.util.NotesUiKt;
import app.util.TemplateHelper;

/**
 * Draws one of three content wrappers around the same A0.d_2 content. kind chooses the wrapper.
 */
public final class ComposableActionLambda implements f8.e_2 {
    public final int kind;
    public final f8.f_2 state;
    public final int mask;

    /**
     * Only A0.d_2 is accepted here, which is what lets every branch cast state back to it.
     */
    public ComposableActionLambda(A0.d_2 composableLambda, int i, int kind) {
        this.kind = kind;
        this.state = composableLambda;
        this.mask = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        s0.q_2 composer = (s0.q_2) obj;
        ((Integer) obj2).getClass();
        switch (kind) {
            case 0:
                {
                    int changedFlags = s0.e_2.h0(mask | 1);
                    NotesUiKt.contentSurface((A0.d_2) state, composer, changedFlags);
                    return S7.E_2.a;
                }
            case 1:
                {
                    int changedFlags = s0.e_2.h0(mask | 1);
                    ComposeComponents.ContentCard((A0.d_2) state, composer, changedFlags);
                    return S7.E_2.a;
                }
            default:
                {
                    int changedFlags = s0.e_2.h0(mask | 1);
                    TemplateHelper.ContentFrame((A0.d_2) state, composer, changedFlags);
                    return S7.E_2.a;
                }
        }
    }
}
