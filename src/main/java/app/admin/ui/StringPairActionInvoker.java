/*
 * Carries two strings, a Modifier and change flags into a Function2 that, on invoke, calls
 * AdminInfoRow for variant 0 and MetricRow for any other variant, passing the same values in the
 * same order with flags derived from the stored value with bit 0 set.
 */
package app.admin.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.util.AdminScreenKt;

import app.util2.ChildStatsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StringPairActionInvoker implements Function2 {
    public final int variant;
    public final Modifier modifier;
    public final String first;
    public final String second;
    public final int changed;

    /**
     * Argument order is the two strings, the modifier, flags, then variant; first becomes the
     * callee's first String and second its second.
     */
    public StringPairActionInvoker(String str, String str2, Modifier modifier, int i, int i2) {
        this.variant = i2;
        this.first = str;
        this.second = str2;
        this.modifier = modifier;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The Integer above is only dereferenced with getClass, so a null throws before either
        // branch runs.
        switch (i) {
            case 0: {
                String first = this.first;
                String second = this.second;
                Modifier modifier = this.modifier;
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AdminScreenKt.AdminInfoRow(first, second, modifier, composer, flags);
                return Unit.INSTANCE;
            }
            // Catches 1 and every other non-zero value, negatives included.
            default: {
                String first = this.first;
                String second = this.second;
                Modifier modifier = this.modifier;
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ChildStatsKt.MetricRow(first, second, modifier, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
