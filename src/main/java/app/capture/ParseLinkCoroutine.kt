/*
 * Sends the normalized link to the repository for a preview and shows a progress message while the
 * saving flag is set. It then publishes the preview and a status line, and passes the created note
 * id to the callback when one is present.
 */
package app.capture

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.storage.MediaHelper
import app.storage.SourceTypeLabels
import app.storage.pickLocalizedText
import app.util2.normalizeUrl
import app.util2.setStateValue
import com.altalio.app.R
import com.altalio.app.data.model.LinkPreviewResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal suspend fun parseLinkCoroutine(id: CoroutineScope, ctx: Context, isSaving: MutableState<Boolean>, captureError: MutableState<String>, repo: NoteRepository, link: MutableState<String>, selectedFileUri: Function1<String, Unit>, previewUrl: MutableState<LinkPreviewResult?>) {
    setStateValue(isSaving, true)
    // The progress message and the result messages are each chosen from a pair of localized
    // variants for the context.
    captureError.value = pickLocalizedText(ctx, "\u6b63\u5728\u89e3\u6790\u7f51\u9875...", "Parsing web page...")
    runCatching { repo.previewLink(normalizeUrl(link)) }.onSuccess { linkPreviewResultApiResponse ->
        setStateValue(isSaving, false)
        val resultType = linkPreviewResultApiResponse.data
        // A null data payload leaves the preview null, and the label is then built from a null
        // type.
        previewUrl.value = resultType?.preview
        val noteId: String? = linkPreviewResultApiResponse.data?.note?.id
        val label: String = SourceTypeLabels.toDisplayLabel(linkPreviewResultApiResponse.data?.type)
        // Only an explicit true selects the transcript wording, while false or null falls through
        // to the saved-page wording.
        val label2 = if (linkPreviewResultApiResponse.data?.transcribed == true) {
            pickLocalizedText(ctx, label + " \u00b7 \u5df2\u89e3\u6790\u5e76\u751f\u6210\u8f6c\u5199\u7a3f", label + " \u00b7 parsed with transcript")
        } else {
            pickLocalizedText(ctx, label + " \u00b7 \u7f51\u9875\u5df2\u4fdd\u5b58", label + " \u00b7 web page saved")
        }
        captureError.value = label2
        if (noteId != null && !noteId.isBlank()) {
            selectedFileUri(noteId)
        }
    }.onFailure { e ->
        setStateValue(isSaving, false)
        if (e is CancellationException) throw e
        val tag = ctx.getString(R.string.capture_web_failed)
        MediaHelper.logError(tag, e)
        // The fallback text given to toUserErrorMessage is the localized failure pair, not the resource
        // string used for logging.
        captureError.value = MediaHelper.toUserErrorMessage(ctx, e, pickLocalizedText(ctx, "\u7f51\u9875\u526a\u85cf\u5931\u8d25", "Web capture failed"))
    }
}
