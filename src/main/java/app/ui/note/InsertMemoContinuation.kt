package app.ui.note

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.altalio.app.data.model.MemoDto
import app.data.local.NoteLocalStore
import app.data.local.OfflineStore

/** Stores a memo for the current note locally, refreshes the cached note and reloads it. */
class InsertMemoContinuation(
    private val viewModel: NoteDetailViewModel,
    private val memoId: String,
    private val content: String,
    private val source: String?,
) {
    suspend operator fun invoke() {
        val noteId = viewModel.noteId
        val note = NoteLocalStore.getNoteById(noteId)
        var memo: MemoDto? = null
        // With no local note nothing is written and memo stays null, but the note is still
        // reloaded.
        if (note != null) {
            // One timestamp serves the memo's createdAt and updatedAt and the note's updatedAt.
            val now = NoteLocalStore.nowIsoTimestamp()
            memo = MemoDto(
                id = memoId,
                noteId = noteId,
                content = content,
                source = source,
                createdAt = now,
                updatedAt = now,
            )
            val database = NoteLocalStore.openWritableDatabase()
            if (database != null) {
                val values = ContentValues()
                values.put("id", memo.id)
                values.put("note_id", memo.noteId)
                values.put("content", memo.content)
                values.put("source", memo.source)
                values.put("created_at", memo.createdAt)
                values.put("updated_at", memo.updatedAt)
                // CONFLICT_REPLACE replaces any row with the same id, so a repeated memoId
                // overwrites the earlier memo.
                database.insertWithOnConflict("memos", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                // take(120) keeps the first 120 chars of a 300-char memo; shorter content is kept
                // whole.
                val summary = note.summary
                // A note without a summary gets the start of the memo as its summary.
                NoteLocalStore.saveNote(
                    note.copy(summary = summary ?: content.take(120), updatedAt = now),
                    "synced",
                )
            }
        }
        // memo is set whenever the note existed, even if the database could not be opened.
        if (memo != null) {
            val refreshed = NoteLocalStore.getNoteById(noteId)
            if (refreshed != null) {
                OfflineStore.saveNotes(listOf(refreshed))
            }
        }
        viewModel.loadNote()
    }
}

/**
 * Keeps [content] as a memo of the model's note (NoteEditorCallback kind 0). The id follows the note
 * and the text, so saving the same text again rewrites that memo.
 */
internal suspend fun saveMemo(viewModel: NoteDetailViewModel, content: String) =
    InsertMemoContinuation(viewModel, "memo_" + viewModel.noteId + "_" + Integer.toHexString(content.hashCode()), content, null)()
