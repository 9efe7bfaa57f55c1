/*
 * Callable wrapper that reloads the owner's note by delegating to loadNote.
 */
package app.ui.note

class ReloadNoteAction(
    private val owner: NoteDetailViewModel,
) {
    suspend operator fun invoke() = owner.loadNote()
}
