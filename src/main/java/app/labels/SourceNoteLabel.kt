package app.labels

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import app.storage.localizedString
import com.altalio.app.data.model.SourceNoteDto

/** The label of a source-note chip: the note's title, or a placeholder for an untitled note. */
class SourceNoteLabel(private val kind: Int, private val note: SourceNoteDto) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(note.title.ifBlank { localizedString("无标题笔记", "Untitled note") }, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
