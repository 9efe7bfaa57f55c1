/*
 * A no-argument action that writes one fixed update into a MutableState and returns Unit. The kind
 * chosen at construction selects the update. It can clear the state to null, set TRUE or FALSE, or
 * flip the stored Boolean. It can also store a PreviewLinkContinuation constant, delegate to
 * NoteDetailScreenKt.setBooleanState, or step a Float up, down or between two levels. The state's
 * value type has to match the kind, because the flip and Float cases read the current value and
 * cast it.
 */
package app.ui.note;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;
import app.util2.PdfPreviewKt;

import java.util.List;

public final class StateSetterAction implements Function0 {
    // Selects which update is applied to the state.
    public final int kind;
    /**
     * Written on every invoke; which value type it must hold depends on kind.
     */
    public final MutableState state;

    /**
     * Kind is not range-checked, and any value outside 0 to 28 falls to the default, which sets
     * FALSE.
     */
    public StateSetterAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        switch (this.kind) {
            case 0:
                // Cases 0 and 16 both clear the state to null.
                mutableState.setValue(null);
                return unit;
            case 1:
                // Cases 1, 5, 19, 24, 25 and 26 set TRUE, while cases 2, 4, 14, 15, 18, 23, 28 and
                // the default set FALSE.
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 2:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 3:
                // Cases 3 and 11 both store PreviewLinkContinuation.Templates.
                mutableState.setValue(PreviewLinkContinuation.Templates);
                return unit;
            case 4:
                List list = NoteDetailScreenKt.LANGUAGES;
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 5:
                List list2 = NoteDetailScreenKt.LANGUAGES;
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 6:
                // Cases 6 and 7 hand the write to NoteDetailScreenKt.setBooleanState instead of
                // calling setValue here.
                NoteDetailScreenKt.setBooleanState(mutableState, true);
                return unit;
            case 7:
                NoteDetailScreenKt.setBooleanState(mutableState, false);
                return unit;
            case 8:
                PreviewLinkContinuation previewLinkContinuation = PreviewLinkContinuation.Chat;
                List list3 = NoteDetailScreenKt.LANGUAGES;
                mutableState.setValue(previewLinkContinuation);
                return unit;
            case 9:
                PreviewLinkContinuation previewLinkContinuation2 = PreviewLinkContinuation.SmartCards;
                List list4 = NoteDetailScreenKt.LANGUAGES;
                mutableState.setValue(previewLinkContinuation2);
                return unit;
            case 10:
                PreviewLinkContinuation previewLinkContinuation3 = PreviewLinkContinuation.Likes;
                List list5 = NoteDetailScreenKt.LANGUAGES;
                mutableState.setValue(previewLinkContinuation3);
                return unit;
            case 11:
                PreviewLinkContinuation previewLinkContinuation4 = PreviewLinkContinuation.Templates;
                List list6 = NoteDetailScreenKt.LANGUAGES;
                mutableState.setValue(previewLinkContinuation4);
                return unit;
            case 12:
                PreviewLinkContinuation previewLinkContinuation5 = PreviewLinkContinuation.Ocr;
                List list7 = NoteDetailScreenKt.LANGUAGES;
                mutableState.setValue(previewLinkContinuation5);
                return unit;
            case 13:
                List list8 = NoteDetailScreenKt.LANGUAGES;
                // Cases 13, 17 and 27 flip the stored Boolean. A null value throws
                // NullPointerException on unboxing, and a non-Boolean throws ClassCastException.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 14:
                List list9 = NoteDetailScreenKt.LANGUAGES;
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 15:
                List list10 = NoteDetailScreenKt.LANGUAGES;
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 16:
                List list11 = NoteDetailScreenKt.LANGUAGES;
                mutableState.setValue(null);
                return unit;
            case 17:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 18:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 19:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 20:
                // Steps down by 0.25 with a floor of 0.5, reading the current value through
                // PdfPreviewKt.readFloatState. For example, 1.0 becomes 0.75, and 0.6 gives 0.35,
                // which is raised to 0.5.
                mutableState.setValue(Float.valueOf(RangesKt.coerceAtLeast(PdfPreviewKt.readFloatState(mutableState) - 0.25f, 0.5f)));
                return unit;
            case 21:
                // Steps up by 0.25 with a ceiling of 3.0. For example, 2.0 becomes 2.25, and 2.9
                // gives 3.15, which is lowered to 3.0.
                mutableState.setValue(Float.valueOf(RangesKt.coerceAtMost(PdfPreviewKt.readFloatState(mutableState) + 0.25f, 3.0f)));
                return unit;
            case 22:
                // Switches between two levels: any value above 1.0 resets to 1.0, and 1.0 or below
                // jumps to 2.0. For example, 1.5 becomes 1.0, while 0.75 and 1.0 both become 2.0.
                mutableState.setValue(Float.valueOf(PdfPreviewKt.readFloatState(mutableState) > 1.0f ? 1.0f : 2.0f));
                return unit;
            case 23:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 24:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 25:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 26:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 27:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 28:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            default:
                mutableState.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
