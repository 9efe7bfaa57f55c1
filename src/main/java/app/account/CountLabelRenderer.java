package app.account;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.storage.NoteSupportKt;
import app.ui.ThemeColors;

public final class CountLabelRenderer implements Function2 {
    public final int count;
    public final boolean selected;

    public CountLabelRenderer(int count, boolean selected) {
        this.count = count;
        this.selected = selected;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the low two bits of the flags equal 2 and F() is true, this pass skips drawing the
        // label.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
            composer.U();
        } else {
            StringBuilder sb = new StringBuilder();
            int i = this.count;
            // The second argument is the bare count, for example "3" when count is 3.
            String localizedString = NoteSupportKt.localizedString(r.q_2.h(sb, i, " 个"), String.valueOf(i), composer, 0);
            Modifier modifier = androidx.compose.foundation.layout.a.k(Modifier.Companion, 16, 8);
            long color;
            if (this.selected) {
                // The two branches pass different keys to a0, and both are followed by r(false).
                composer.a0(-594047165);
                color = ThemeColors.selected(composer);
            } else {
                composer.a0(-594046624);
                color = ThemeColors.unselected(composer);
            }
            composer.r(false);
            o0.q3_2.b(localizedString, modifier, color, 0L, null, q1.k_2.e, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196656, 0, 131032);
        }
        return Unit.INSTANCE;
    }
}
