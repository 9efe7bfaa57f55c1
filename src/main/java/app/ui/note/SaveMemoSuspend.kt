package app.ui.note

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.data.LocalNoteStore
import app.data.repository.NoteRepository
import com.altalio.app.data.model.MemoDto
import kotlinx.coroutines.CoroutineScope

/**
 * Stores [content] as a memo of the view model's note, fills in the note summary when it has none,
 * pushes the saved note and reloads the view model.
 */
class SaveMemoSuspend(
    private val viewModel: NoteDetailViewModel,
    private val content: String,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val noteId = viewModel.noteId
        val note = LocalNoteStore.getNote(noteId)
        var memo: MemoDto? = null
        if (note != null) {
            val now = LocalNoteStore.currentTimestamp()
            // The memo id is derived from the note id and the content hash.
            memo = MemoDto("memo_" + noteId + "_" + Integer.toHexString(content.hashCode()), noteId, content, null, now, now)
            val database = LocalNoteStore.database()
            if (database != null) {
                val values = ContentValues()
                values.put("id", memo.id)
                values.put("note_id", memo.noteId)
                values.put("content", memo.content)
                values.put("source", memo.source)
                values.put("created_at", memo.createdAt)
                values.put("updated_at", memo.updatedAt)
                // Replace keeps one row per id, so saving the same text again rewrites that memo
                // and its timestamps instead of adding a row.
                database.insertWithOnConflict("memos", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                val summary = note.summary
                // An existing summary is kept. Only a null summary is filled with the first 120
                // characters of the memo.
                LocalNoteStore.saveNote(note.copy(summary = summary ?: content.take(120), updatedAt = now), "synced")
            }
        }
        // memo is set whenever the note exists, even if no database was available and nothing was
        // stored.
        if (memo != null) {
            val saved = LocalNoteStore.getNote(noteId)
            if (saved != null) {
                NoteRepository.pushNotes(listOf(saved))
            }
        }
        // Runs even when the note was missing.
        viewModel.reload()
    }
}
