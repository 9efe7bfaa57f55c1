package app.export

import android.content.Context
import androidx.compose.runtime.MutableState
import app.audio.AudioItem
import app.audio.NotionSyncAction
import app.audio.ShareTarget
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import app.util2.shareNote
import com.altalio.app.data.model.NoteDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The click on one external target of the export screen: every target but Notion goes to the
 * share path; Notion, once the note has loaded, is synced through the backend (NotionSyncAction),
 * which itself falls back to sharing when Notion is not connected.
 */
@Suppress("UNCHECKED_CAST")
class ExportTargetAction(
    private val target: ShareTarget,
    private val context: Context,
    private val scope: CoroutineScope,
    private val noteState: MutableState<*>,
    private val loadingState: MutableState<*>,
    private val messageState: MutableState<*>,
    private val repository: NoteRepository,
    private val noteId: String,
    private val resultState: MutableState<*>,
) : () -> Unit {
    override fun invoke() {
        val note = noteState as MutableState<NoteDto?>
        val loading = loadingState as MutableState<Boolean>
        val message = messageState as MutableState<String>
        val items = resultState as MutableState<List<AudioItem>>
        if (target != ShareTarget.Notion) {
            shareNote(context, note, loading, message, items, target)
        } else if (note.value == null) {
            message.value = if (loading.value) {
                pickLocalizedText(context, "笔记还在加载中", "The note is still loading")
            } else {
                pickLocalizedText(context, "笔记加载失败，无法同步", "The note failed to load and cannot be synced")
            }
        } else {
            scope.launch { NotionSyncAction(context, repository, noteId, message, note, loading, items).execute() }
        }
    }
}
