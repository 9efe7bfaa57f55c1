/*
 * Recomposition entry that redraws SettingsRow.ToggleSection with the four ints, checked flag and
 * onToggle callback captured at first composition. The stored changed mask, with bit 0 added, is
 * passed on through updateChangedFlags.
 */
package app.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.settings.ui.SettingsRow;

public final class ToggleSectionRenderer implements Function2 {
    public final int first;
    public final int subtitleRes;
    public final int third;
    public final int fourth;
    public final boolean checked;
    public final Function0 onToggle;
    public final int changed;

    public ToggleSectionRenderer(int first, int subtitleRes, int third, int fourth, boolean checked, Function0 onToggle, int changed) {
        this.first = first;
        this.subtitleRes = subtitleRes;
        this.third = third;
        this.fourth = fourth;
        this.checked = checked;
        this.onToggle = onToggle;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The composer's own int argument is unboxed but ignored; only the captured changed mask
        // is used.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SettingsRow.ToggleSection(first, subtitleRes, third, fourth, checked, onToggle, composer, flags);
        return Unit.INSTANCE;
    }
}
