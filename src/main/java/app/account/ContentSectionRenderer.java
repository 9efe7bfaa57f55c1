/*
 * Recomposition entry that redraws SettingsRow.ContentSection with the flag, three ints and
 * content lambda that were captured when the section was first composed.
 */
package app.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.settings.ui.SettingsRow;

public final class ContentSectionRenderer implements Function2 {
    public final boolean flag;
    public final int first;
    public final int second;
    public final int third;
    public final Function1 content;
    public final int changed;

    public ContentSectionRenderer(boolean flag, int first, int second, int third, Function1 content, int changed) {
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.third = third;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is ORed into the captured changed mask before updateChangedFlags. The int passed
        // in by the composer is unboxed but not used.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SettingsRow.ContentSection(flag, first, second, third, content, composer, flags);
        return Unit.INSTANCE;
    }
}
