/*
 * Saves the note's selected tags, read from a single uiState snapshot, then reloads the note. A
 * failed update is swallowed, and the reload still runs.
 */
package app.ui.note

class TagSyncJob(private val owner: NoteDetailViewModel) {
    suspend fun run() {
        val itemsSnapshot = owner.uiState.value
        val selectedIds = itemsSnapshot.selectedTagIds
        val selected = itemsSnapshot.allTags.filter { it.id in selectedIds }
        runCatching {
            owner.repo.updateNoteTags(
                owner.noteId, selected.map { it.id to it.name }, selected.map { it.name }, true
            )
        }
        owner.loadNote()
    }
}
