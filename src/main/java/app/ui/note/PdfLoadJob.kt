/*
 * Loads the viewer's PDF on the owner's IO dispatcher, then sets the state to Ready with the file,
 * or to Error with the failure message.
 */
package app.ui.note

import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.update

class PdfLoadJob(private val owner: PdfViewerViewModel) {
    suspend fun run() {
        runCatching {
            withContext(owner.ioDispatcher) {
                LoadPdfFile(owner).load()
            }
        }.onSuccess { pdfFile ->
            owner.mutableState.update { it.copy(status = LoadStatus.Ready, file = pdfFile) }
        }.onFailure { loadError ->
            owner.mutableState.update {
                it.copy(
                    status = LoadStatus.Error,
                    errorText = loadError.message.orEmpty(),
                )
            }
        }
    }
}
