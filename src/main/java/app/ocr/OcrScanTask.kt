/*
 * Copies the image at uri into the cache with an "ocr" prefix and "jpg" extension, then passes the
 * copy, the enabled flag and the shared Compose states to addPageResult. If the copy throws,
 * errorState gets a user message built by MediaHelper, with the fallback string as the default.
 * The fallback text also goes into resultState, done is set, and the error is logged.
 */
package app.ocr

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.storage.MediaHelper
import app.util2.addPageResult
import app.util2.setDone
import com.altalio.app.R
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal suspend fun CoroutineScope.OcrScanTask(context: Context, uri: Uri, enabled: Boolean, cameraPermissionGranted: MutableState<List<DocumentScanPage>>, recognizerState: MutableState<Int>, pageFileState: MutableState<Int?>, shouldLaunchCameraState: MutableState<File?>, isCreatingTempFileState: MutableState<String>, isRecognizingState: MutableState<Boolean>, recognizedPagesState: MutableState<String?>, doneState: MutableState<Boolean>, resultState: MutableState<String>, errorState: MutableState<String?>) {

    // Copy the picked image into the cache once, then either add it as a page or report the failure
    val result = runCatching { MediaHelper.copyUriToCache(context, uri, "ocr", "jpg") }
    result.onSuccess { files ->
        addPageResult(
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
    // onSuccess does nothing on failure, so the exception is read here; it is null when the copy
    // succeeded.
    val err = result.exceptionOrNull()
    if (err != null) {
        errorState.value = MediaHelper.toUserErrorMessage(context, err, context.getString(R.string.fragment_document_scan_fallback_error), )
        resultState.value = context.getString(R.string.fragment_document_scan_fallback_error)
        // Done is set even though no page was added.
        setDone(doneState, true)
        MediaHelper.logError(context.getString(R.string.fragment_document_scan_fallback_error), err)
    }
}
