/*
 * Draws one search hit as a rounded, tappable card that holds the matched note's title on one line
 * and a two-line preview, each cut off with an ellipsis.
 */
package app.ui.note

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.altalio.app.data.model.NoteSearchMatchDto

/** One search hit: the note's title and the start of its summary or text; a tap opens it. */
@Composable
fun NoteSearchResultItem(match: NoteSearchMatchDto, onClick: () -> Unit) {
    // Only the note inside the match is read here.
    val note = match.note
    Surface(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(14.dp),
        color = MaterialTheme.colorScheme.surfaceVariant,
    ) {
        Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // A null title shows as an empty line.
            Text(note.title.orEmpty(), style = MaterialTheme.typography.titleSmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // The preview takes the first non-null of summary, cleanText and rawText, so an empty
            // but non-null summary still wins; if all three are null the line is empty.
            Text(
                note.summary ?: note.cleanText ?: note.rawText.orEmpty(),
                style = MaterialTheme.typography.bodySmall,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
