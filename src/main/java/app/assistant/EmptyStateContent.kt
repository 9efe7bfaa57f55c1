/*
 * Renders one of two fixed placeholder layouts chosen by variant, through the companion instances
 * GeneratingState and NoNotesState. Variant 0 is a row with a small spinner and a localized
 * generating message. Any other variant is a column with a localized title and a hint. Both
 * layouts pad by Dimens.contentPadding and take their colors from ComposeComponents. Each text is
 * picked for the current context's language.
 */
package app.assistant

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.storage.pickLocalizedText
import app.theme.Dimens
import app.util.ComposeComponents
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.Alignment

/** Ladezustand waehrend der Generierung und Leerzustand ohne Notizen. */
class EmptyStateContent(private val variant: Int) {

    @Composable
    operator fun invoke() {
        when (variant) {
            // The spinner and text are vertically centered and separated by Dimens.itemSpacing.
            0 -> Row(
                modifier = Modifier.padding(Dimens.contentPadding),
                horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The spinner is fixed at 20 dp with a 2 dp stroke, so its size does not follow
                // the text style.
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = ComposeComponents.mutedTextColor(),
                    strokeWidth = 2.dp,
                )
                Text(
                    text = pickLocalizedText(LocalContext.current, "正在生成今日回顾…", "Generating today's review…"),
                    color = ComposeComponents.tertiaryTextColor(),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            else -> Column(
                modifier = Modifier.padding(Dimens.contentPadding),
                verticalArrangement = Arrangement.spacedBy(Dimens.textSpacing),
                horizontalAlignment = Alignment.Start,
            ) {
                // The title uses mutedTextColor with medium weight, while the hint below uses
                // tertiaryTextColor and bodyMedium.
                Text(
                    text = pickLocalizedText(LocalContext.current, "今天还没有笔记", "No notes today"),
                    color = ComposeComponents.mutedTextColor(),
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.titleSmall,
                )
                Text(
                    text = pickLocalizedText(LocalContext.current, "记录一些想法或录段音，明天的回顾就会有内容啦。", "Capture a thought or record something — your review will fill up."),
                    color = ComposeComponents.tertiaryTextColor(),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }

    companion object {
        /**
         * Any variant other than 0 renders the no-notes column, so the 1 here is only one of many
         * values that select it.
         */
        @JvmField val GeneratingState: EmptyStateContent = EmptyStateContent(0)
        @JvmField val NoNotesState: EmptyStateContent = EmptyStateContent(1)
    }
}
