/*
 * Invoking this with a Composer and a boxed Integer calls one labelled-action composable, chosen
 * by kind. The call passes the captured String tag, the Function0 action, the Composer and a flags
 * value. There are eleven branches over ten composables, because kinds 3 and 4 share a target. All
 * branches compute the flags the same way as updateChangedFlags(mask | 1), so they differ only in
 * the function called. The Integer is unboxed and discarded, so a null argument throws.
 */
package app.assistant;

import app.legal.LegalConsentKt;
import app.util.ChatComposablesKt;
import app.util.MessageComponents;
import app.util.NotesUiKt;
import app.util2.NoteListComposablesKt;
import app.util2.PdfPreviewKt;
import app.util2.QrLoginKt;
import app.util2.RecordingScreenKt;

public final class FormatActionLambda implements kotlin.jvm.functions.Function2 {
    /**
     * 0 through 9 pick specific targets; any other value, negatives included, goes to
     * PdfPreviewKt.LabeledAction.
     */
    public final int kind;
    /**
     * Text argument passed first to whichever composable is chosen.
     */
    public final String tag;
    /**
     * Callback passed unchanged as the chosen composable's second argument.
     */
    public final kotlin.jvm.functions.Function0 action;
    /**
     * Flags from the caller; only the adjusted value of mask | 1 reaches the target.
     */
    public final int mask;

    public FormatActionLambda(String str, kotlin.jvm.functions.Function0 function0, int i, int kind) {
        this.kind = kind;
        this.tag = str;
        this.action = function0;
        this.mask = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                {
                    // mask | 1 sets bit 0: mask 0 gives 1 and mask 4 gives 5, while mask 5 stays
                    // 5, before updateChangedFlags adjusts the result.
                    int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask | 1);
                    NotesUiKt.noticeCard(tag, action, composer, changedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask | 1);
                    // ChatComposablesKt, MessageComponents, NoteListComposablesKt, QrLoginKt and
                    // PdfPreviewKt each provide a LabeledAction with the same argument shape; kind
                    // decides which class's version runs.
                    ChatComposablesKt.LabeledAction(tag, action, composer, changedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                {
                    int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask | 1);
                    MessageComponents.LabeledAction(tag, action, composer, changedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            case 3:
                {
                    int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask | 1);
                    // Kinds 3 and 4 both call ConsentNotice with identical arguments, so either
                    // value gives the same result.
                    LegalConsentKt.ConsentNotice(tag, action, composer, changedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            case 4:
                {
                    int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask | 1);
                    LegalConsentKt.ConsentNotice(tag, action, composer, changedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            case 5:
                {
                    int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask | 1);
                    NoteListComposablesKt.LabeledAction(tag, action, composer, changedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            case 6:
                {
                    int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask | 1);
                    QrLoginKt.LabeledAction(tag, action, composer, changedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            case 7:
                {
                    int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask | 1);
                    // Kinds 7 to 9 all target RecordingScreenKt, choosing its button, chip and row
                    // variants.
                    RecordingScreenKt.LabeledActionButton(tag, action, composer, changedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            case 8:
                {
                    int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask | 1);
                    RecordingScreenKt.LabeledActionChip(tag, action, composer, changedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            case 9:
                {
                    int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask | 1);
                    RecordingScreenKt.LabeledActionRow(tag, action, composer, changedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask | 1);
                    // Reached for 10 and above as well as any negative kind.
                    PdfPreviewKt.LabeledAction(tag, action, composer, changedFlags);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
