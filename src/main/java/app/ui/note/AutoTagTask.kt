/*
 * Requests automatic tags for the view model's note using the saved auto-tag mode, reloads the
 * note and posts a localized status message. Both the success and failure paths clear the
 * autoTagging flag and set saveStatus in one update, so the UI leaves its busy state whichever way
 * the request ends.
 */
package app.ui.note

import app.network.PaymentRequiredException
import app.storage.AppSettings
import app.storage.pickLocalizedText
import com.altalio.app.data.model.AutoTagResult
import kotlinx.coroutines.flow.update

class AutoTagTask(
    private val model: NoteDetailViewModel,
) {
    suspend fun execute() {
        runCatching {
            val mode = AppSettings.autoTagMode.value
            model.repo.fetchAutoTags(model.noteId, mode)
        }
            .onSuccess { response ->
                val added = (response.data as AutoTagResult?)?.added ?: emptyList()
                // Reloads so the note's tags reflect what the server attached.
                model.loadNote()
                val msg = if (added.isNotEmpty()) {
                    pickLocalizedText(model.appContext, "已添加 ${added.size} 个标签", "Added ${added.size} tag(s)")
                } else {
                    pickLocalizedText(model.appContext, "没有找到合适的标签", "No suitable tags found")
                }
                model.uiState.update { it.copy(autoTagging = false, saveStatus = TextMessage(msg)) }
            }
            .onFailure { e ->
                val msg = if (e is PaymentRequiredException && e.code == 402) {
                    pickLocalizedText(model.appContext, "积分不足,无法自动打标签", "Not enough credits for auto-tagging")
                } else {
                    pickLocalizedText(model.appContext, "自动打标签失败:", "Auto-tagging failed: ") + (e.message ?: "")
                }
                model.uiState.update { it.copy(autoTagging = false, saveStatus = TextMessage(msg)) }
            }
    }
}
