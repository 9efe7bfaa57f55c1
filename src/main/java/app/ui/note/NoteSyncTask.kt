/*
 * Reloads a note into its state holder, then loads that note's action items and calendar events
 * for the given source.
 */
package app.ui.note

import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import com.altalio.app.data.model.NoteDto

internal suspend fun createNoteSyncTask(
    repository: NoteRepository,
    noteId: String,
    note: MutableState<NoteDto?>,
    sourceId: String,
    actionItems: MutableState<List<ActionItemDto>>,
    calendarEvents: MutableState<List<CalendarEventDto>>,
) {
    loadNote(repository, noteId, note)
    // This starts only after loadNote returns, so the two loads never overlap.
    loadActionResults(repository, noteId, sourceId, actionItems, calendarEvents)
}
