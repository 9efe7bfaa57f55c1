/*
 * Turns a captured JSON payload into a link-clip request and sends it through the repository,
 * reporting progress via shared Compose states. Fields are trimmed with blanks dropped, and title
 * and platform fall back to the URL's host. Results go to onSuccess or the status state.
 */
package app.mitano

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.storage.MediaHelper
import com.altalio.app.data.model.LinkClipRequest
import kotlinx.serialization.decodeFromString

internal suspend fun MitaNoExtractionJob(
    emptyMessage: String,
    loadingMessage: String,
    pendingJson: MutableState<String?>,
    urlState: MutableState<String>,
    loadingState: MutableState<Boolean>,
    statusState: MutableState<String>,
    api: NoteRepository,
    onSuccess: (String) -> Unit,
    tag: String,
    context: Context,
) {

    // Clearing the pending payload before any work makes a repeated call return at once instead of
    // clipping twice.
    val payload = pendingJson.value ?: return
    pendingJson.value = null
    val sourceUrl = urlState.value
    // Blank or malformed JSON gives a null extraction instead of throwing, so later fields fall
    // back.
    val extraction =
        payload.trim()
            .takeIf { it.isNotEmpty() }
            ?.let { raw -> runCatching { MitaNoUtils.json.decodeFromString<MitaNoExtraction>(raw) }.getOrNull() }
    val title =
        extraction?.title?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?: MitaNoUtils.extractHost(sourceUrl)
                .ifEmpty { sourceUrl }
    val platform =
        extraction?.type?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?: MitaNoUtils.extractHost(sourceUrl)
                .let { host ->
                    when {
                        host.contains("xiaohongshu.com") || host.contains("xhslink.com") -> "xiaohongshu"
                        host.contains("xiaoyuzhoufm.com") -> "xiaoyuzhou"
                        else -> "generic"
                    }
                }
                .takeIf { it != "generic" }
    val request =
        LinkClipRequest(
            url = sourceUrl,
            title = title,
            content = extraction?.content?.trim()?.takeIf { it.isNotEmpty() },
            description = extraction?.description?.trim()?.takeIf { it.isNotEmpty() },
            image = extraction?.image?.trim()?.takeIf { it.isNotEmpty() },
            mediaUrl = extraction?.mediaUrl?.trim()?.takeIf { it.isNotEmpty() },
            platform = platform,
        )

    // With neither text nor a media link, no request is sent and loading ends showing
    // emptyMessage.
    if (request.content.isNullOrBlank() && request.mediaUrl.isNullOrBlank()) {
        loadingState.value = false
        statusState.value = emptyMessage
        return
    }

    statusState.value = loadingMessage
    // Every outcome clears loadingState; a response without a non-blank note id puts tag into the
    // status.
    runCatching { api.clipLink(request) }
        .onSuccess { response ->
            loadingState.value = false
            response.data?.note?.id
                ?.takeIf { noteId -> noteId.isNotBlank() }
                ?.let(onSuccess)
                ?: run {
                    statusState.value = tag
                }
        }
        .onFailure { throwable ->
            loadingState.value = false
            MediaHelper.logError(tag, throwable)
            statusState.value = MediaHelper.toUserErrorMessage(context, throwable, tag)
        }
}
