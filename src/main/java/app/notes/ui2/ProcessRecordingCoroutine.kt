/*
 * Wraps a single suspending call that hands a finished recording, its duration, location name,
 * photo paths and tags to the view model for processing.
 */
package app.notes.ui2

import java.io.File

class ProcessRecordingCoroutine(
    private val viewModel: RecordingViewModel,
    private val file: File,
    private val durationSeconds: Int,
    private val locationName: String,
    private val photoPaths: ArrayList<String>,
    private val tags: List<String>
) {
    suspend operator fun invoke() {
        viewModel.processRecording(
            file,
            durationSeconds,
            locationName,
            photoPaths,
            tags
        )
    }
}
