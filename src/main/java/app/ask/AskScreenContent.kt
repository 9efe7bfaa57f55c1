/*
 * Draws one of two fixed pieces of the ask screen, chosen by an integer kind. Kind 0 is a header
 * column with a localized title and description, and any other kind is a row of three thinking
 * dots. The companion holds one ready instance for each kind, so callers pick a named value
 * instead of passing a number.
 */
package app.ask

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.storage.pickLocalizedText
import app.util.ThinkingDots
import app.util.ComposeComponents.mutedTextColor
import app.util.ComposeComponents.tertiaryTextColor
import app.theme.Dimens

class AskScreenContent(private val kind: Int) {
    @Composable
    operator fun invoke() {
        when (kind) {
            // The header stacks a muted title above a lighter description, uses the theme's card
            // padding and item spacing, and aligns both to the start edge.
            0 ->
                Column(
                    modifier = Modifier.padding(Dimens.cardPadding),
                    verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Each pickLocalizedText call gets the current context plus a Chinese and an
                    // English version of the same string.
                    Text(
                        pickLocalizedText(LocalContext.current, "可以这样开始", "Try asking"),
                        color = mutedTextColor(),
                        style = MaterialTheme.typography.titleSmall,
                        fontWeight = FontWeight.Medium,
                    )
                    Text(
                        pickLocalizedText(
                            LocalContext.current,
                            "向 AI 提任何问题——写作、解释、头脑风暴、翻译，满意的回答可一键存为笔记。",
                            "Ask AI anything — writing, explaining, brainstorming, translating. Save any good answer as a note.",
                        ),
                        color = tertiaryTextColor(),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            else ->
                Row(
                    modifier = Modifier.padding(horizontal = Dimens.bubblePadding, vertical = Dimens.bubblePadding),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The three dots get delays of 0, 150 and 300 milliseconds, so each one is 150
                    // ms after the one before it.
                    ThinkingDots(delayMillis = 0)
                    ThinkingDots(delayMillis = 150)
                    ThinkingDots(delayMillis = 300)
                }
        }
    }
    companion object {
        val headerContent = AskScreenContent(kind = 0)
        val loadingContent = AskScreenContent(kind = 1)
    }
}
