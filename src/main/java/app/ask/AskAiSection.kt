/*
 * Draws the Ask AI header row: an accent "AI" badge, a title with a subtitle, and a Clear text
 * button at the end. The subtitle is built from the message count and the summary. The button
 * calls onDismiss and takes its label from ActionButtonContent with kind 0. It is enabled and
 * highlighted by the same visible flag.
 */
package app.ask

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.storage.localizedString
import app.storage.pickLocalizedText
import app.theme.ColorPalette
import app.util.ComposeComponents

class AskAiSection(
    private val onDismiss: () -> Unit,
    private val visible: Boolean,
    private val context: Context,
    private val count: Int,
    private val summary: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The background is set before the padding, so the 18dp inset is painted in the panel
        // color as well.
        Row(
            modifier = Modifier.background(ColorPalette.panelBackground).padding(18.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Rounded "AI" badge
            Box(
                modifier = Modifier.size(46.dp).clip(RoundedCornerShape(16.dp)).background(ComposeComponents.accentColor()),
                contentAlignment = Alignment.Center,
            ) {
                Text("AI", color = Color.White, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
            }
            // weight(1f) gives the text column all the width left after the fixed 46dp badge and
            // the button, which keeps the button at the end of the row.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(3.dp), horizontalAlignment = Alignment.Start) {
                Text(
                    pickLocalizedText(context, "问 AI", "Ask AI"),
                    color = ComposeComponents.mutedTextColor(),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleLarge,
                )
                // With count 3 and summary "notes", the English subtitle is "3 msgs · notes". With
                // count 0 only "notes" is shown, so an empty history never shows a zero count.
                val subtitle = if (count == 0) summary else localizedString("$count 条 · $summary", "$count msgs · $summary")
                Text(subtitle, color = ComposeComponents.tertiaryTextColor(), style = MaterialTheme.typography.bodySmall)
            }
            // visible is passed twice: as the button's enabled flag and as busy for
            // ActionButtonContent. That means the Clear label turns accent-colored exactly when
            // visible is true.
            TextButton(onClick = onDismiss, enabled = visible, content = ActionButtonContent(context, visible))
        }
    }
}
