/*
 * Holds every argument of app.util2.NoteComposables.EditorToolbar in final fields and calls
 * EditorToolbar again with them when invoked as a two-argument function with a Composer. The
 * constructor copies its parameters one to one: a Modifier, two ints, two booleans, seven
 * Function0 callbacks and one Function1. invoke casts the first argument to Composer and requires
 * the second to be an Integer. It then derives two flag words from intArg3 and intArg4 through
 * runtime.ChangedFlags.update, makes the call and returns Unit. No field changes after
 * construction, so repeated invocations pass the same arguments apart from the Composer.
 */
package app.ui.note;

public final class ContentRenderer implements kotlin.jvm.functions.Function2 {
    /**
     * Chooses the branch in invoke; every value, 0 or not, ends in the same EditorToolbar call.
     */
    public final int kind;
    public final androidx.compose.ui.Modifier modifier;
    public final int intArg1;
    public final int intArg2;
    public final boolean boolArg1;
    public final boolean boolArg2;
    public final kotlin.jvm.functions.Function0 action1;
    public final kotlin.jvm.functions.Function0 action2;
    public final kotlin.jvm.functions.Function0 action3;
    public final kotlin.jvm.functions.Function0 action4;
    public final kotlin.jvm.functions.Function0 action5;
    /**
     * The only callback that takes an argument; the other seven take none.
     */
    public final kotlin.jvm.functions.Function1 action6;
    public final kotlin.jvm.functions.Function0 action7;
    public final kotlin.jvm.functions.Function0 action8;
    /**
     * intArg3 and intArg4 are not ordinary EditorToolbar arguments; they become its last two flag
     * parameters after passing through ChangedFlags.update.
     */
    public final int intArg3;
    public final int intArg4;

    /**
     * kind comes last in this parameter list but is assigned first; the remaining fields are later
     * passed positionally in the order EditorToolbar takes them, so reordering parameters here
     * shifts the call.
     */
    public ContentRenderer(androidx.compose.ui.Modifier modifier, int intArg1, int intArg2, boolean boolArg1, boolean boolArg2, kotlin.jvm.functions.Function0 action1, kotlin.jvm.functions.Function0 action2, kotlin.jvm.functions.Function0 action3, kotlin.jvm.functions.Function0 action4, kotlin.jvm.functions.Function0 action5, kotlin.jvm.functions.Function1 action6, kotlin.jvm.functions.Function0 action7, kotlin.jvm.functions.Function0 action8, int intArg3, int intArg4, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.intArg1 = intArg1;
        this.intArg2 = intArg2;
        this.boolArg1 = boolArg1;
        this.boolArg2 = boolArg2;
        this.action1 = action1;
        this.action2 = action2;
        this.action3 = action3;
        this.action4 = action4;
        this.action5 = action5;
        this.action6 = action6;
        this.action7 = action7;
        this.action8 = action8;
        this.intArg3 = intArg3;
        this.intArg4 = intArg4;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        int kind = this.kind;
        // The first argument must be a Composer; the second is cast to Integer and null-checked on
        // the next line, but its value is never read.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) param1;
        ((Integer) param2).getClass();
        switch (kind) {
            case 0:
                // Only the first flag word gets bit 1 ORed in, so intArg3 = 6 reaches update as 7;
                // intArg4 goes to update unchanged.
                int changedFlags = this.intArg3 | 1;
                int changed = runtime.ChangedFlags.update(changedFlags);
                int changed1Flags = this.intArg4;
                int changed1 = runtime.ChangedFlags.update(changed1Flags);
                app.util2.NoteComposables.EditorToolbar(this.modifier, this.intArg1, this.intArg2, this.boolArg1, this.boolArg2, this.action1, this.action2, this.action3, this.action4, this.action5, this.action6, this.action7, this.action8, composer, changed, changed1);
                return kotlin.Unit.INSTANCE;
            default:
                int changedFlags2 = this.intArg3 | 1;
                int changed2 = runtime.ChangedFlags.update(changedFlags2);
                int changed1Flags2 = this.intArg4;
                int changed12 = runtime.ChangedFlags.update(changed1Flags2);
                app.util2.NoteComposables.EditorToolbar(this.modifier, this.intArg1, this.intArg2, this.boolArg1, this.boolArg2, this.action1, this.action2, this.action3, this.action4, this.action5, this.action6, this.action7, this.action8, composer, changed2, changed12);
                return kotlin.Unit.INSTANCE;
        }
    }
}
