/*
 * Asks the API to create a share for one note with the current allow_chat and allow_copy toggles.
 * It writes a localized result to messageState, and on success passes linkState and messageState
 * to loadShareLinks. invoke suspends, so it must run in a coroutine.
 */
package app.share

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import app.util.loadShareLinks
import app.util.resolveShareUrl

class CreateShareLink(private val repository: NoteRepository, private val noteId: String, private val allowChatState: MutableState<Boolean>, private val allowCopyState: MutableState<Boolean>, private val context: Context, private val messageState: MutableState<String>, private val linkState: MutableState<String?>) {

    suspend operator fun invoke() {
        runCatching {
            repository.api.createNoteShare(noteId, mapOf("allow_chat" to allowChatState.value, "allow_copy" to allowCopyState.value)).data
        }.onSuccess { share ->
            val url = share?.let { resolveShareUrl(it) }.orEmpty()
            messageState.value = if (url.isBlank()) pickLocalizedText(context, "已创建分享链接", "Share link created") else pickLocalizedText(context, "已创建：", "Created: ") + url
            loadShareLinks(repository, context, linkState, messageState)
        }.onFailure { error ->
            reportFailure(context, "创建失败", "Create failed", error.message, messageState)
        }
    }
}
