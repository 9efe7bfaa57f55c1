/*
 * Repeats the NoteDetailScreenKt.BottomActionBar call with the eight captured arguments each time
 * it is invoked with a composer, so the bar is redrawn with the same inputs.
 */
package app.notes.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsPanelContent implements Function2 {
    public final Modifier $elevation;
    public final String $content;
    public final Function1 $onAction;
    public final boolean $showExport;
    public final boolean $showCopy;
    public final String $truncatedNodeId;
    public final Function0 $save;
    public final Function0 $audioPlayer;
    public final int changedFlags;

    /**
     * Arguments fill the fields in declaration order, and the final int becomes changedFlags.
     */
    public SettingsPanelContent(Modifier modifier, String str, Function1 function1, boolean z, boolean z2, String str2, Function0 function0, Function0 function02, int i) {
        this.$elevation = modifier;
        this.$content = str;
        this.$onAction = function1;
        this.$showExport = z;
        this.$showCopy = z2;
        this.$truncatedNodeId = str2;
        this.$save = function0;
        this.$audioPlayer = function02;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // changedFlags is ORed with 1 before s0.e_2.h0, so 0 becomes 1 and 6 becomes 7. The raw
        // value is never passed on.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Function0 save = this.$save;
        Function0 audioPlayer = this.$audioPlayer;
        // The two Function0 values keep their order: $save goes before $audioPlayer in the call.
        NoteDetailScreenKt.BottomActionBar(this.$elevation, this.$content, this.$onAction, this.$showExport, this.$showCopy, this.$truncatedNodeId, save, audioPlayer, composer, changed);
        return Unit.INSTANCE;
    }
}
