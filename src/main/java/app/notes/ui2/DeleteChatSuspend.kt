/*
 * Implements a suspend function over CoroutineScope, so it can be handed to a coroutine launcher.
 * It deletes one AI result through the repository, reads the chat's results back from OfflineStore
 * into messagesState, then sets titleState to a localized confirmation. The reload runs only after
 * deleteAiResult returns, so an exception there skips both state updates.
 */
package app.notes.ui2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.local.OfflineStore
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import app.ItemFormatter
import com.altalio.app.data.model.AiActionResultDto
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes an AI result from a chat, reloads the chat's results and shows a confirmation message.
 */
internal class DeleteChatSuspend(
    private val repository: NoteRepository,
    private val chatId: String,
    private val dto: AiActionResultDto,
    private val context: Context,
    private val messagesState: MutableState<List<AiActionResultDto>>,
    private val titleState: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is ignored, and the work runs in whichever coroutine invokes this.
     */
    override suspend fun invoke(p1: CoroutineScope) = run()

    private suspend fun run() {
        val id = dto.id
        repository.deleteAiResult(chatId, id)
        val instance = OfflineStore
        val list = OfflineStore.getAiResults2(chatId)
        val processingStatuses = ItemFormatter.processingStatuses
        // The whole fetched list replaces the state rather than patching it, so observers see
        // exactly what OfflineStore returned for chatId.
        messagesState.value = list
        val s = pickLocalizedText(context, "已删除对话", "Chat deleted")
        titleState.value = s
    }
}
