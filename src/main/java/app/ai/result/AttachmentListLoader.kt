/*
 * Uploads a file through SaveImageJob on the view model's IO dispatcher, then stores the refreshed
 * attachment list in uiState and clears the working flag in one atomic update.
 */
package app.ai.result

import java.io.File
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class AttachmentListLoader(
    private val viewModel: NoteEditViewModel,
    private val file: File
) {
    suspend fun run() {
        val attachments = withContext(viewModel.ioDispatcher) {
            SaveImageJob(viewModel, file).run()
        }
        viewModel.uiState.update {
            it.copy(
                attachments = attachments,
                working = false,
            )
        }
    }
}
