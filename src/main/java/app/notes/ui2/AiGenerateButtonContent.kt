/*
 * Draws the inside of a quick-action tile: a row with the action's icon and an optional spinner,
 * then the action title and a one-line status. Colors and status text come from the four flags the
 * caller passes, and running takes precedence over every other flag.
 */
package app.notes.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.storage.localizedString
import app.util.ComposeComponents.IconLabel
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.accentColor as progressColor
import app.util.ComposeComponents.tertiaryTextColor

@Composable
internal fun AiGenerateButtonContent(
    action: QuickAction, 
    isSelected: Boolean,
    isBusy: Boolean,
    isRunning: Boolean,
    statusText: String,
    hasResult: Boolean,
) {
    Column(
        modifier = Modifier.padding(11.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon and the title follow the same rule: the accent color only when this tile is
            // selected and nothing is busy, otherwise the tertiary color.
            val iconColor = if (isSelected && !isBusy) accentColor() else tertiaryTextColor()
            IconLabel(
                icon = action.glyph,
                modifier = Modifier.size(20.dp),
                tint = iconColor,
            )
            // SpaceBetween puts the 16 dp spinner at the far end of the row; when the tile is not
            // running, the icon is the row's only child.
            if (isRunning) CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
        }

        Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
            val labelColor = if (isSelected && !isBusy) accentColor() else tertiaryTextColor()

            Text(
                text = action.title,
                color = labelColor,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.labelLarge
            )

            // Branches are checked in order, so running wins even on an unselected tile, and an
            // unselected tile shows the caller's statusText whatever isBusy says. For example,
            // selected, not busy, not running and hasResult true gives the done-and-rerun label.
            val statusMsg = when {
                isRunning -> localizedString("生成中", "Running")
                !isSelected -> statusText
                isBusy -> localizedString("请稍等", "Please wait")
                hasResult -> localizedString("已生成 · 重做", "Done · rerun")
                else -> localizedString("点击生成", "Tap to generate")
            }
            // Only the running state gets the accent color, through the progressColor alias of
            // accentColor.
            val statusColor = if (isRunning) progressColor() else tertiaryTextColor()

            Text(
                text = statusMsg,
                color = statusColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
