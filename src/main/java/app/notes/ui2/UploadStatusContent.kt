/*
 * Lays out an upload status block: a row with an optional small spinner and the status text, and
 * below it an optional full-width linear bar. The caller supplies both a raw progress value and an
 * animated State. The raw value only decides whether the bar appears, while the animated one sets
 * what it draws. The spinner depends on uploading or iconVisible, and the bar on uploading or
 * progress above zero. So after uploading turns false, a finished upload with progress 1f still
 * shows its bar.
 */
package app.notes.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import app.util.ComposeComponents

/**
 * Upload status bar content — a small spinner next to the status text,
 * and a linear progress bar below while uploading or once progress is above zero.
 */
@Composable
internal fun UploadStatusContent(
    uploading: Boolean,
    progress: Float,
    animatedProgress: State<Float>,
    iconVisible: Boolean,
    statusText: String,
) {
    // The 8 dp spacing separates the status row from the bar.
    Column(
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The spinner shows if either flag is true, so uploading false with iconVisible true
            // still shows it.
            if (uploading || iconVisible) {
                CircularProgressIndicator(modifier = Modifier.size(14.dp), strokeWidth = 2.dp)
            }
            Text(
                text = statusText,
                color = ComposeComponents.tertiaryTextColor(),
                style = MaterialTheme.typography.bodySmall,
            )
        }

        // Example: uploading false with progress 0f hides the bar, while uploading false with
        // progress 0.4f keeps it.
        if (uploading || progress > 0f) {
            // Reading animatedProgress inside the progress lambda defers the read to the
            // indicator, so animation frames can update the bar without recomposing this Column.
            // Butt caps, zero gap and an empty stop indicator draw a plain flat bar with no end
            // marker.
            LinearProgressIndicator(
                progress = { animatedProgress.value },
                modifier = Modifier.fillMaxWidth().height(4.dp),
                color = ComposeComponents.accentColor(),
                trackColor = ComposeComponents.dividerColor(),
                strokeCap = StrokeCap.Butt,
                gapSize = 0.dp,
                drawStopIndicator = {},
            )
        }
    }
}
