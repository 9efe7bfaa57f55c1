/*
 * Renders one section of a sectioned result as a padded column, with the heading in the muted
 * small-title style above the body lines.
 */
package app.notes.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util.ComposeComponents.mutedTextColor
import app.util.ComposeComponents.tertiaryTextColor

/** One section of a sectioned AI result (app.util2.SectionedContent): its heading and its lines as points. */
@Composable
fun ActionResultContent(title: String, body: List<String>) {
    Column(Modifier.padding(10.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(title, color = mutedTextColor(), style = MaterialTheme.typography.titleSmall)
        // Each line gets a "• " prefix in the tertiary colour and is shown as given, blank lines
        // included. An empty body leaves the heading standing alone.
        body.forEach { Text("• $it", color = tertiaryTextColor(), style = MaterialTheme.typography.bodyMedium) }
    }
}
