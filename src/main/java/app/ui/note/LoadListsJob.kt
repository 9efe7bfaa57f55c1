/*
 * Loads the note's child notes, calendar events and summary templates one after another, then
 * writes all three into the UI state in a single update.
 */
package app.ui.note

import kotlinx.coroutines.flow.update

internal suspend fun loadListsJob(viewModel: NoteDetailViewModel) {
    // Exceptions from these two calls are not caught and propagate to the caller, unlike the
    // template call below; missing data or items become an empty list.
    val notes = viewModel.repo.getNotes(viewModel.noteId).data?.items ?: emptyList()
    val events = viewModel.repo.listCalendarEvents(viewModel.noteId).data?.items
        .orEmpty()
    // Template loading failures fall back to an empty list
    val templates = viewModel.runCatching { repo.listTemplates() }
        .mapCatching { it.data?.items ?: emptyList() }
        .getOrDefault(emptyList())
    viewModel.uiState.update {
        it.copy(
            children = notes,
            calendarEvents = events,
            summaryTemplates = templates,
        )
    }
}
