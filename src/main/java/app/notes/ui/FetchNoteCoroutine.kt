/*
 * Asks the repository for page 1 of notes keyed by the given id.
 */
package app.notes.ui

import app.data.repository.NoteRepository

suspend fun fetchNoteCoroutine(
    repository: NoteRepository,
    noteId: String,
) = repository.fetchNotesPage(noteId, 1)
