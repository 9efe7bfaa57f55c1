package app.ocr

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.storage.MediaHelper
import app.storage.pickLocalizedText
import app.util.toFriendlyMessage
import app.util2.DocumentScanScreen
import com.altalio.app.R
import java.io.File

internal class CropPageJob(
    private val isCurrentPage: Boolean,
    private val context: Context,
    private val loadingState: MutableState<Boolean>,
    private val doneState: MutableState<Boolean>,
    private val statusState: MutableState<String>,
    private val pageFile: File,
    private val previewState: MutableState<Boolean>,
    private val pageFileState: MutableState<File?>,
    private val captureState: MutableState<String>,
    private val scanStepState: MutableState<String>,
    private val resultState: MutableState<String>,
    private val rescanState: MutableState<Any?>,
    private val repository: NoteRepository,
    private val noteId: String,
    private val errorMessageState: MutableState<String>
) {
    /**
     * Busy is set and the done flag cleared before cropping, so an earlier error indicator is
     * hidden while the crop runs.
     */
    suspend operator fun invoke() {
        DocumentScanScreen.setBusy(loadingState, true)
        DocumentScanScreen.setDone(doneState, false)
        statusState.value = if (isCurrentPage) {
            pickLocalizedText(context, "正在裁切当前页...", "Cropping current page...")
        } else {
            context.getString(R.string.notes_document_cropping)
        }
        runCatching { MediaHelper.cropToSquare(context, pageFile) }
            .onSuccess { croppedFile ->
                if (isCurrentPage) {
                    // For the current page, busy is cleared first. updatePageFile then receives
                    // the cropped file, a status text, and the page states passed by name.
                    DocumentScanScreen.setBusy(loadingState, false)
                    DocumentScanScreen.updatePageFile(
                        loadingState = previewState,
                        fileState = pageFileState,
                        contentState = captureState,
                        nameState = scanStepState,
                        sourceState = resultState,
                        dataState = rescanState,
                        loadingFlagState = doneState,
                        errorMessageState = statusState,
                        file = croppedFile,
                        statusText = pickLocalizedText(
                            context,
                            "已裁切当前页，可继续拍摄或完成扫描",
                            "Current page cropped. Keep capturing or finish the scan"
                        )
                    )
                } else {
                    // The cropped file becomes the page file before recognition starts, so the
                    // page shows the crop even if recognition fails. Busy is not cleared in this
                    // branch.
                    pageFileState.value = croppedFile
                    DocumentScanScreen.recognizeAttachment(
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
                DocumentScanScreen.setBusy(loadingState, false)
                // On failure, busy is cleared, the status gets the fixed text and the error gets
                // the friendly message, and only then is the done flag shown.
                statusState.value = context.getString(R.string.notes_document_scan_failed)
                errorMessageState.value = error.message.toFriendlyMessage(context.getString(R.string.notes_document_scan_failed))
                DocumentScanScreen.setDone(doneState, true)
            }
    }
}
