/*
 * Deletes one existing share by its id. On success it writes a localized confirmation and passes
 * linkState and messageState to loadShareLinks; on a thrown error it passes the localized failure
 * text and the error message to reportFailure.
 */
package app.share

import android.content.Context
import androidx.compose.runtime.MutableState
import com.altalio.app.data.model.ShareDto
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import app.util.loadShareLinks

class DisableShareLink(private val repository: NoteRepository, private val share: ShareDto, private val context: Context, private val messageState: MutableState<String>, private val linkState: MutableState<String?>) {

    suspend operator fun invoke() {
        runCatching {
            // The delete result is ignored, so only whether this call throws decides between
            // success and failure.
            repository.api.deleteShare(share.id)
        }.onSuccess {
            messageState.value = pickLocalizedText(context, "已取消分享", "Share disabled")
            loadShareLinks(repository, context, linkState, messageState)
        }.onFailure { ex ->
            reportFailure(context, "取消分享失败", "Failed to disable share", ex.message, messageState)
        }
    }
}
