package app.assistant;

import app.ui.note.NoteDetailScreenKt;
import app.util2.NoteListScreenKt;
import app.util2.RecordingScreenKt;
import app.util2.WelcomeComposables;

/**
 * Draws one of five action bars from three callbacks, passed in their stored order. fourth chooses
 * the bar.
 */
public final class FormatDispatchLambda implements f8.e_2 {
    public final int fourth;
    public final f8.a first;
    public final f8.a second;
    public final f8.a third;
    public final int mask;

    public FormatDispatchLambda(f8.a function0, f8.a function02, f8.a function03, int i, int kind) {
        this.fourth = kind;
        this.first = function0;
        this.second = function02;
        this.third = function03;
        this.mask = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        s0.q_2 composer = (s0.q_2) obj;
        switch (fourth) {
            case 0:
                ((Integer) obj2).getClass();
                // The flags come from the stored mask with its lowest bit forced on; obj2 is not
                // used for them.
                int changedFlags = s0.e_2.h0(mask | 1);
                ActionLambda.ActionBar(first, second, third, composer, changedFlags);
                return S7.E_2.a;
            case 1:
                ((Integer) obj2).intValue();
                int changedFlags2 = s0.e_2.h0(mask | 1);
                NoteListScreenKt.NoteListToolbar(first, second, third, composer, changedFlags2);
                return S7.E_2.a;
            case 2:
                ((Integer) obj2).intValue();
                int changedFlags3 = s0.e_2.h0(mask | 1);
                NoteDetailScreenKt.ActionRow(first, second, third, composer, changedFlags3);
                return S7.E_2.a;
            case 3:
                ((Integer) obj2).intValue();
                int changedFlags4 = s0.e_2.h0(mask | 1);
                WelcomeComposables.BottomActions(first, second, third, composer, changedFlags4);
                return S7.E_2.a;
            // Any kind from 4 up, or a negative kind, draws the recording ActionSheet.
            default:
                ((Integer) obj2).intValue();
                int changedFlags5 = s0.e_2.h0(mask | 1);
                RecordingScreenKt.ActionSheet(first, second, third, composer, changedFlags5);
                return S7.E_2.a;
        }
    }
}
