/*
 * Shows a note's detail: its id, then a title and a short summary taken from the loaded NoteDto
 * when one is present, then a wrapping row filled by NoteDetailScreenContent. The caller owns all
 * state. This function only reads noteState and passes it, the three Boolean states, scope,
 * context, repository and the note fields straight through. noteId, fallbackTitle and
 * fallbackSummary are used here only and are not forwarded.
 */
package app.ui.note

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import android.content.Context
import com.altalio.app.data.model.NoteDto
import app.data.repository.NoteRepository
import app.util.ComposeComponents.primaryTextColor
import app.util.ComposeComponents.secondaryTextColor
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun NoteDetailContent(
    noteId: String,
    fallbackTitle: String,
    fallbackSummary: String,
    noteState: MutableState<NoteDto?>,
    scope: CoroutineScope,
    context: Context,
    repository: NoteRepository,
    notePath: String,
    noteDate: String,
    noteCategory: String,
    noteLabel: String,
    transcriptState: MutableState<Boolean>,
    titleState: MutableState<Boolean>,
    summaryState: MutableState<Boolean>
) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(noteId, color = primaryTextColor(), style = MaterialTheme.typography.titleMedium)
        // fallbackTitle is shown while noteState is null, or when the loaded note has a null
        // title.
        Text(noteState.value?.title ?: fallbackTitle, color = primaryTextColor())
        // Takes the first non-null of summary, cleanText and rawText. If the note is not loaded or
        // all three are null, fallbackSummary is used. The text is capped at four lines.
        Text(
            noteState.value?.summary ?: noteState.value?.cleanText ?: noteState.value?.rawText ?: fallbackSummary,
            color = secondaryTextColor(),
            maxLines = 4
        )
        // FlowRow moves children onto a new line when the width runs out. It is why the
        // ExperimentalLayoutApi opt-in is needed.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            NoteDetailScreenContent(
                scope,
                context,
                repository,
                notePath,
                noteDate,
                noteCategory,
                noteLabel,
                transcriptState,
                titleState,
                summaryState,
                noteState
            )
        }
    }
}
