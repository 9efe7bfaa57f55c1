package app.ui.note;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.notion.ui.NotionSettingsKt;
import app.ui3.SettingsUiKt;
import app.util.TodoScreenComposables;
import app.util2.NoteComposables;
import app.util2.RecordingScreenKt;

public final class ListItemActionLambda implements Function2 {
    public final int changed;
    public final String text;
    public final boolean selected;
    public final Function0 onClick;
    // Selects which composable this lambda renders.
    public final int kind;

    /**
     * The parameter order differs from the field order, with changed first and kind second. Kind
     * is not checked, so a value such as 7 renders SectionTab.
     */
    public ListItemActionLambda(int changed, int kind, Function0 onClick, String text, boolean selected) {
        this.kind = kind;
        this.text = text;
        this.selected = selected;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        // Both casts run before the switch, so a wrong argument type throws whatever the kind. The
        // Integer is unboxed only for that check.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                NoteComposables.TextChip(this.text, this.selected, this.onClick, composer, flags);
                return Unit.INSTANCE;
            case 1:
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                RecordingScreenKt.OptionRow(this.text, this.selected, this.onClick, composer, flags2);
                return Unit.INSTANCE;
            case 2:
                int flags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                NotionSettingsKt.ActionChip(this.text, this.selected, this.onClick, composer, flags3);
                return Unit.INSTANCE;
            case 3:
                int flags4 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SettingsUiKt.ActionButton(this.text, this.selected, this.onClick, composer, flags4);
                return Unit.INSTANCE;
            // Catches kind 4 and every value outside 0 to 3.
            default:
                int flags5 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                TodoScreenComposables.SectionTab(this.text, this.selected, this.onClick, composer, flags5);
                return Unit.INSTANCE;
        }
    }
}
