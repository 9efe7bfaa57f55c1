/*
 * Suspending pass-through that forwards the query, all list states and the repository unchanged to
 * loadNotes, so any exception from loading reaches the caller.
 */
package app.notes.ui

import app.data.repository.NoteRepository
import androidx.compose.runtime.MutableState
import app.notes.sync.loadNotes

internal suspend fun syncNotesCoroutine(
    query: String?,
    selectedState: MutableState<Any?>,
    sortState: MutableState<Any?>,
    filterState: MutableState<Any?>,
    notesState: MutableState<List<Any?>>,
    queryState: MutableState<Any?>,
    repository: NoteRepository,
    settingsState: MutableState<Any?>
) {
    loadNotes(query, selectedState, sortState, filterState, notesState, queryState, repository, settingsState)
}
