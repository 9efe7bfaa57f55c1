/*
 * Emits the stored action as a UI event for the view model.
 */
package app.ui.note

class ActionDispatcher(
  private val owner: NoteDetailViewModel,
  private val action: () -> Unit,
) {
  suspend fun dispatch() {
    owner.uiEvents.emit { action() }
  }
}
