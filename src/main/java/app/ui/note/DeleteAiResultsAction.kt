/*
 * Deletes an AI result together with every result in the UI state that shares its actionId, unless
 * that id is talk_ai. It then drops those ids from the view model with a localized notice.
 */
package app.ui.note

import app.storage.pickLocalizedText
import com.altalio.app.data.model.AiActionResultDto

internal class DeleteAiResultsAction(
    private val viewModel: NoteDetailViewModel,
    private val action: AiActionResultDto
) {
    suspend operator fun invoke() {
        // Results of the same action are deleted together, except talk results.
        val groupedPlanResults: List<AiActionResultDto> = viewModel.uiState.value.aiResults
            .filter { result -> result.actionId == action.actionId && result.actionId != "talk_ai" }
        // When nothing matches, as with a talk_ai result, only the given result's id is deleted.
        val idsToDelete: List<String> = groupedPlanResults.map { it.id }.ifEmpty { listOf(action.id) }
        // Deletes run one at a time. If one throws, the earlier ones stay deleted and
        // removeAiResults is never reached.
        idsToDelete.forEach { deleteId: String -> viewModel.repo.deleteAiResult(viewModel.noteId, deleteId) }
        viewModel.removeAiResults(idsToDelete, pickLocalizedText(viewModel.appContext, "已删除 AI 结果", "AI result deleted"))
    }
}
