/*
 * Draws one row holding the localized page position, then a minus button, the progress value as a
 * percentage, and a plus button. The buttons only invoke the callbacks; the new progress value is
 * left to those callbacks.
 */
package app.ui.note

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.storage.localizedString as localizedText

@Composable
fun PageIndicator(
    pageNumber: Int,
    pageCount: Int,
    onPrevious: () -> Unit,
    progress: Float,
    onNext: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            localizedText("第 $pageNumber / $pageCount 页", "Page $pageNumber / $pageCount"),
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.weight(1f),
        )
        // Minus is enabled only above 0.5, so at 0.5 or lower it is disabled.
        TextButton(onClick = onPrevious, enabled = progress > 0.5f) { Text("-") }
        Text(
            "${(progress * 100).toInt()}%",
            style = MaterialTheme.typography.bodySmall,
        )
        // Plus is enabled only below 3.0, which is 300%.
        TextButton(onClick = onNext, enabled = progress < 3.0f) { Text("+") }
    }
}
