/*
 * Re-invokes RecordingScreenKt.LevelMeter for a given Composer with three stored floats and a
 * Modifier, passing the saved flags with the lowest bit set.
 */
package app.notes.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.util2.RecordingScreenKt;

public final class FloatComposeFunction implements Function2 {
    public final float x;
    public final float y;
    public final float width;
    public final Modifier style;
    public final int flags;
    /**
     * The int comes before the Modifier here, unlike the field order; the three floats map to x, y
     * and width in sequence.
     */
    public FloatComposeFunction(float f, float f2, float f3, int i, Modifier modifier) {
        this.x = f;
        this.y = f2;
        this.width = f3;
        this.style = modifier;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        RecordingScreenKt.LevelMeter(x, y, width, style, composer, changedFlags);
        return Unit.INSTANCE;
    }

}
