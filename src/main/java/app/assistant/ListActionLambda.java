package app.assistant;

import app.util.ChatComponentsKt;
import app.util2.ImportPickerKt;

import java.util.List;

/**
 * Draws a list composable from the same items and callback. kind chooses the target.
 */
public final class ListActionLambda implements f8.e_2 {
    public final int kind;
    public final List items;
    public final f8.c_2 action;
    public final int mask;

    public ListActionLambda(List list, f8.c_2 function1, int i, int kind) {
        this.kind = kind;
        this.items = list;
        this.action = function1;
        this.mask = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        s0.q_2 composer = (s0.q_2) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                {
                    // Each branch receives identical arguments; only kind changes which composable
                    // draws them.
                    int changedFlags = s0.e_2.h0(mask | 1);
                    ChatComponentsKt.ReferencesSection(items, action, composer, changedFlags);
                    return S7.E_2.a;
                }
            case 1:
                {
                    int changedFlags = s0.e_2.h0(mask | 1);
                    ImportPickerKt.PickerList(items, action, composer, changedFlags);
                    return S7.E_2.a;
                }
            // Kinds other than 0 and 1 draw PickerOptions.
            default:
                {
                    int changedFlags = s0.e_2.h0(mask | 1);
                    ImportPickerKt.PickerOptions(items, action, composer, changedFlags);
                    return S7.E_2.a;
                }
        }
    }
}
