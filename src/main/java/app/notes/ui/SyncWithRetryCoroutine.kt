/*
 * Runs loadNotes once with the given query, states and repository, wrapped in runCatching, so the
 * calling coroutine carries on after a failed load.
 */
package app.notes.ui

import app.data.repository.NoteRepository
import androidx.compose.runtime.MutableState
import app.notes.sync.loadNotes

// Failures while loading are swallowed.
internal suspend fun syncWithRetryCoroutine(
    query: String?,
    selectedState: MutableState<Any?>,
    sortState: MutableState<Any?>,
    filterState: MutableState<Any?>,
    notesState: MutableState<List<Any?>>,
    queryState: MutableState<Any?>,
    repository: NoteRepository,
    settingsState: MutableState<Any?>
) {
    // The Result is discarded, so callers cannot tell whether notesState was refreshed.
    runCatching {
        loadNotes(
            query,
            selectedState,
            sortState,
            filterState,
            notesState,
            queryState,
            repository,
            settingsState
        )
    }
}
