/*
 * Runs syncNote for the given note and state only when enabled; otherwise invoking it does
 * nothing.
 */
package app.ui.note

import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository

class SyncNoteContinuation(
    private val enabled: Boolean,
    private val repo: NoteRepository,
    private val noteId: String,
    private val state: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        if (enabled) {
            syncNote(repo, noteId, state)
        }
    }
}
