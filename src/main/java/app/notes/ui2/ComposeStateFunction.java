/*
 * Re-invokes RecordingScreenKt.LabeledIconButton for a given Composer with the icon, text, two
 * long values, enabled flag, modifier and click callback stored at construction, passing the saved
 * flags with the lowest bit set.
 */
package app.notes.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.legal.AssistantIcon;
import app.util2.RecordingScreenKt;

public final class ComposeStateFunction implements Function2 {
    public final AssistantIcon noteRef;
    public final String text;
    public final long timestamp;
    public final long duration;
    public final boolean enabled;
    public final Modifier style;
    public final Function0 onClick;
    /**
     * Flag bits saved with the other arguments and handed to updateChangedFlags with the lowest
     * bit forced on.
     */
    public final int flags;
    public ComposeStateFunction(AssistantIcon assistantIcon, String str, long j, long j2, boolean z, Modifier modifier, Function0 function0, int i) {
        this.noteRef = assistantIcon;
        this.text = str;
        this.timestamp = j;
        this.duration = j2;
        this.enabled = z;
        this.style = modifier;
        this.onClick = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        // Arguments follow the constructor's order, so timestamp is passed before duration;
        // swapping the two longs at a constructor call would still compile.
        RecordingScreenKt.LabeledIconButton(noteRef, text, timestamp, duration, enabled, style, onClick, composer, changedFlags);
        return Unit.INSTANCE;
    }

}
