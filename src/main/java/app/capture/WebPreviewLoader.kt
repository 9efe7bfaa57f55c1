/*
 * Fetches a link preview for the URL held in uriState and reports progress through shared Compose
 * states. load turns loading on with a localized status and calls the repository API. On success,
 * it stores the preview and its message. On any thrown error, it logs the failure and shows a
 * user-facing message.
 */
package app.capture

import android.content.Context
import app.data.repository.NoteRepository
import app.storage.MediaHelper
import app.storage.pickLocalizedText
import app.util2.normalizeUrl
import app.util2.setStateValue
import androidx.compose.runtime.MutableState
import com.altalio.app.R
import com.altalio.app.data.model.LinkPreviewRequest
import com.altalio.app.data.model.LinkPreviewResult

internal class WebPreviewLoader (
    private val repository: NoteRepository,
    private val context: Context,
    private val loadingState: MutableState<Boolean>,
    private val statusMessage: MutableState<String>,
    private val uriState: MutableState<String>,
    private val resultState: MutableState<LinkPreviewResult?>
) {
    suspend fun load() {
        setStateValue(loadingState, true)
        statusMessage.value = pickLocalizedText(context, "正在预览网页...", "Previewing web page...")

        // runCatching also catches CancellationException, so a cancelled call ends in the
        // onFailure branch.
        runCatching {
            repository.api.previewLink(
                LinkPreviewRequest(normalizeUrl(uriState))
            )
        }.onSuccess { response ->
            val preview = response.data
            resultState.value = preview
            // A preview's own error text takes priority over the ready message. If response data
            // is null, resultState becomes null and the status still reads ready.
            statusMessage.value = preview?.error
                ?: pickLocalizedText(context, "网页预览完成", "Web preview ready")
            // Loading is switched off in the success branch and in the failure branch alike.
            setStateValue(loadingState, false)
        }.onFailure { throwable ->
            setStateValue(loadingState, false)
            // This resource string only labels the log entry. The user sees the mapped error
            // message instead, with the localized "capture failed" text as its fallback.
            val errorMessage = context.getString(R.string.toast_web_capture_failed)
            MediaHelper.logError(errorMessage, throwable)
            statusMessage.value = MediaHelper.toUserErrorMessage(
                context,
                throwable,
                pickLocalizedText(context, "网页剪藏失败", "Web capture failed")
            )
        }

    }
}
