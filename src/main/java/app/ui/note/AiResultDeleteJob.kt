/*
 * Deletes one AI result for the owner's note on the server, then removes it locally with a
 * localized confirmation.
 */
package app.ui.note

import app.storage.pickLocalizedText
import com.altalio.app.data.model.AiActionResultDto

class AiResultDeleteJob(
    private val actionResult: AiActionResultDto,
    private val owner: NoteDetailViewModel,
) {
    suspend fun run() {
        // If this call throws, the local removal below never happens.
        owner.repo.deleteAiResult(owner.noteId, actionResult.id)
        owner.removeAiResults(
            listOf(actionResult.id),
            owner.appContext.pickLocalizedText("已删除 AI 结果", "AI result deleted"),
        )
    }
}
