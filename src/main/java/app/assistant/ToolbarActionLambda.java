package app.assistant;

import app.util.AssistantTabs;

/**
 * Draws either the tabbed content or the top bar from the same three callbacks. fifth chooses
 * which.
 */
public final class ToolbarActionLambda implements f8.e_2 {
    public final int fifth;
    public final f8.a first;
    public final f8.c_2 second;
    public final f8.a third;
    public final int mask;

    public ToolbarActionLambda(f8.a function0, f8.c_2 function1, f8.a function02, int i, int kind) {
        this.fifth = kind;
        this.first = function0;
        this.second = function1;
        this.third = function02;
        this.mask = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        s0.q_2 composer = (s0.q_2) obj;
        switch (fifth) {
            case 0:
                ((Integer) obj2).getClass();
                // The mask is fixed at construction, and its lowest bit is forced on before it is
                // passed.
                int changedFlags = s0.e_2.h0(mask | 1);
                AssistantTabs.TabbedContent(first, second, third, composer, changedFlags);
                return S7.E_2.a;
            default:
                ((Integer) obj2).intValue();
                int changedFlags2 = s0.e_2.h0(mask | 1);
                AssistantTabs.TopBar(first, second, third, composer, changedFlags2);
                return S7.E_2.a;
        }
    }
}
