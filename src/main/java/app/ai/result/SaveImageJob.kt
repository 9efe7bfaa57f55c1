/*
 * Uploads the file as an image of the view model's note, then returns the attachment list fetched
 * once the upload has returned.
 */
package app.ai.result

import com.altalio.app.data.model.AttachmentDto
import java.io.File

class SaveImageJob(
    private val viewModel: NoteEditViewModel,
    private val file: File
) {
    suspend fun run(): List<AttachmentDto> {
        viewModel.run { repo.uploadImage(file, noteId) }
        return viewModel.run { fetchAttachments() }
    }
}
