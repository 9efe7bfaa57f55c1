/*
 * Crops one captured document page to a square, then either swaps it into the current scan session
 * or sends it straight to text recognition. Before cropping, the busy flag is set, the done flag
 * is cleared, and the status state shows progress text chosen by isCurrentPage. On failure the
 * busy flag is cleared, the status and error message show the scan-failed text, and the done flag
 * is set.
 */
package app.ocr

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.storage.MediaHelper
import app.storage.pickLocalizedText
import app.util.toFriendlyMessage
import app.util2.recognizeAttachment
import app.util2.setBusy
import app.util2.setDone
import app.util2.updatePageFile
import com.altalio.app.R
import java.io.File

internal class CropPageJob(
    private val isCurrentPage: Boolean,
    private val context: Context,
    private val loadingState: MutableState<Boolean>,
    private val doneState: MutableState<Boolean>,
    private val statusState: MutableState<String>,
    private val pageFile: File,
    private val previewState: MutableState<Int?>,
    private val pageFileState: MutableState<File?>,
    private val captureState: MutableState<List<DocumentScanPage>>,
    private val scanStepState: MutableState<String>,
    private val resultState: MutableState<Boolean>,
    private val rescanState: MutableState<String?>,
    private val repository: NoteRepository,
    private val noteId: String?,
    private val errorMessageState: MutableState<String>
) {
    suspend operator fun invoke() {
        setBusy(loadingState, true)
        setDone(doneState, false)
        // Current-page crops show an inline localized text; other crops use the
        // notes_document_cropping resource.
        statusState.value = if (isCurrentPage) {
            pickLocalizedText(context, "正在裁切当前页...", "Cropping current page...")
        } else {
            context.getString(R.string.notes_document_cropping)
        }
        // Cropping runs inside runCatching on the calling coroutine, so any exception from
        // MediaHelper lands in onFailure rather than escaping invoke.
        runCatching { MediaHelper.cropToSquare(context, pageFile) }
            .onSuccess { croppedFile ->
                if (isCurrentPage) {
                    // For the current page, busy is cleared first. updatePageFile then receives
                    // the page states in order, the cropped file and a status text.
                    setBusy(loadingState, false)
                    updatePageFile(
                        previewState,
                        pageFileState,
                        captureState,
                        scanStepState,
                        resultState,
                        rescanState,
                        doneState,
                        statusState,
                        croppedFile,
                        pickLocalizedText(
                            context,
                            "已裁切当前页，可继续拍摄或完成扫描",
                            "Current page cropped. Keep capturing or finish the scan"
                        )
                    )
                } else {
                    // The cropped file replaces the page file before recognition starts, and the
                    // busy flag is left set here. recognizeAttachment receives the loading, done,
                    // status, step, result and error states in this order.
                    pageFileState.value = croppedFile
                    recognizeAttachment(
                        repository,
                        context,
                        croppedFile,
                        noteId,
                        loadingState,
                        doneState,
                        statusState,
                        scanStepState,
                        resultState,
                        errorMessageState
                    )
                }
            }
            .onFailure { error ->
                setBusy(loadingState, false)
                statusState.value = context.getString(R.string.notes_document_scan_failed)
                // The exception message goes through toFriendlyMessage, with the scan-failed
                // string as its fallback argument.
                errorMessageState.value = error.message.toFriendlyMessage(context.getString(R.string.notes_document_scan_failed))
                setDone(doneState, true)
            }
    }
}
