/*
 * Repeats the RecordingUiKt.RecordingPanel call with the captured flag, float and change bits each
 * time it is invoked with a composer.
 */
package app.notes.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.components.RecordingUiKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecordingPanelContent implements Function2 {
    public final boolean $afterName;
    public final float $maxMillis;
    public final int $$changed;

    public RecordingPanelContent(float f, int i, boolean z) {
        this.$afterName = z;
        this.$maxMillis = f;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The stored change bits are ORed with 1 before going through s0.e_2.h0. For example, a
        // stored 6 becomes 7 and a stored 7 stays 7.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        RecordingUiKt.RecordingPanel(this.$afterName, this.$maxMillis, composer, changed);
        return Unit.INSTANCE;
    }
}
