/*
 * Submits a recorded note with its audio file, duration, location name, local summary, photo paths
 * and tags through the view model's repository.
 */
package app.notes.ui2

import java.io.File

internal class SubmitNoteCoroutine(
    private val viewModel: RecordingViewModel,
    private val file: File,
    private val durationSeconds: Int,
    private val locationName: String,
    private val localSummary: String,
    private val photoPaths: ArrayList<String>,
    private val tags: List<String>
) {
    /**
     * Returns whatever submitNote returns, typed as Any?.
     */
    suspend operator fun invoke(): Any? =
        viewModel.repository.submitNote(
            file = file,
            durationSeconds = durationSeconds,
            locationName = locationName,
            localSummary = localSummary,
            photoPaths = photoPaths,
            tags = tags
        )
}
