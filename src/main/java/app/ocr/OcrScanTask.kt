package app.ocr

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.storage.MediaHelper
import app.util2.DocumentScanScreen
import com.altalio.app.R
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal suspend fun CoroutineScope.OcrScanTask(context: Context, uri: Uri, enabled: Boolean, cameraPermissionGranted: MutableState<Boolean>, recognizerState: MutableState<RecognizedDocumentText>, pageFileState: MutableState<File?>, shouldLaunchCameraState: MutableState<Boolean>, isCreatingTempFileState: MutableState<Boolean>, isRecognizingState: MutableState<Boolean>, recognizedPagesState: MutableState<MutableList<DocumentScanPage>>, doneState: MutableState<Boolean>, resultState: MutableState<String?>, errorState: MutableState<String?>) {

    // Copy the picked image into the cache once, then either add it as a page or report the failure
    val result = runCatching { MediaHelper.copyUriToCache(context = context, sourceUri = uri, prefix = "ocr", extension = "jpg") }
    // Only a successful copy reaches addPageResult, so a failed copy never adds a page.
    result.onSuccess { files ->
        DocumentScanScreen.addPageResult(
            enabled,
            context,
            cameraPermissionGranted,
            recognizerState,
            pageFileState,
            shouldLaunchCameraState,
            isCreatingTempFileState,
            isRecognizingState,
            recognizedPagesState,
            doneState,
            resultState,
            files
        )
    }
    // runCatching keeps a copy failure inside this function; this branch and onSuccess never both
    // run.
    val err = result.exceptionOrNull()
    if (err != null) {
        errorState.value = MediaHelper.toUserErrorMessage(context, err, context.getString(R.string.fragment_document_scan_fallback_error), )
        // The result shows the generic fallback text, while the error holds the message built from
        // err.
        resultState.value = context.getString(R.string.fragment_document_scan_fallback_error)
        // Failure ends the scan by marking it done after both messages are set.
        DocumentScanScreen.setDone(doneState, true)
        MediaHelper.logError(context.getString(R.string.fragment_document_scan_fallback_error), err)
    }
}
