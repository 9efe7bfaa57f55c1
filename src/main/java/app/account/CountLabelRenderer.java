/*
 * Composable lambda that draws a bold, padded text label showing count, with a colour taken from
 * the theme according to whether the item is selected.
 */
package app.account;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.storage.NoteSupportKt;
import app.util.CompiledCompose;
import app.util.ComposeBridges;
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
        // When the low two bits of the flags equal 2 and getSkipping() is true, this pass skips drawing the
        // label.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The label is built from the count plus a fixed suffix, and localizedString also
            // receives the bare count as a second text. For example, count 3 gives "3 个" and "3".
            StringBuilder sb = new StringBuilder();
            int i = this.count;
            String localizedString = NoteSupportKt.localizedString(sb.append(i).append(" 个").toString(), String.valueOf(i), composer, 0);
            Modifier modifier = ComposeBridges.padding(Modifier.Companion, 16, 8);
            long color;
            if (this.selected) {
                // The two branches pass different keys to startReplaceGroup, and both are followed by endReplaceGroup.
                composer.startReplaceGroup(-594047165);
                color = ThemeColors.selected(composer);
            } else {
                composer.startReplaceGroup(-594046624);
                color = ThemeColors.unselected(composer);
            }
            composer.endReplaceGroup();
            // Apart from the text, modifier, colour and bold weight, every argument is zero, null
            // or false.
            CompiledCompose.Text(localizedString, modifier, color, 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196656, 0, 131032);
        }
        return Unit.INSTANCE;
    }
}
