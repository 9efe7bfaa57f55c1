/*
 * Deletes one memo of the current note from the local database, copies the refreshed note into the
 * offline store and reloads the note.
 */
package app.ui.note

import app.data.local.NoteLocalStore
import app.data.local.OfflineStore
import com.altalio.app.data.model.NoteDto

internal class DeleteMemoAction(
    private val viewModel: NoteDetailViewModel,
    private val memoId: String
) {
    suspend operator fun invoke() {
        val noteId: String = viewModel.noteId
        // The note_id condition limits the delete to this note. If no database is returned,
        // nothing is deleted, but the note is still re-saved and reloaded.
        NoteLocalStore.openWritableDatabase()?.delete("memos", "id = ? AND note_id = ?", arrayOf(memoId, noteId))
        val updatedNote: NoteDto? = NoteLocalStore.getNoteById(noteId)
        if (updatedNote != null) {
            OfflineStore.saveNotes(listOf(updatedNote))
        }
        viewModel.loadNote()
    }
}
