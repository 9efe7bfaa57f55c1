/*
 * Uploads a location for the note identified by fileName through MediaHelper, passing a null
 * location and the view model's context and repository.
 */
package app.notes.ui2

import app.storage.MediaHelper

internal class RecordingStartCoroutine(
    private val viewModel: RecordingViewModel,
    private val fileName: String
) {
    suspend operator fun invoke() {
        MediaHelper.uploadLocation(
            context = viewModel.appContext,
            repo = viewModel.repository,
            noteId = fileName,
            location = null
        )
    }
}
