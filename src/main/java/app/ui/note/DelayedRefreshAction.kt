/*
 * Suspends for three seconds, then asks the view model to save the note.
 */
package app.ui.note

import kotlinx.coroutines.delay

private class DelayedRefreshAction(private val viewModel: NoteDetailViewModel) {
    suspend fun run() {
        delay(3_000L)
        viewModel.saveNote()
    }
}
