/*
 * Trims a memo's content and title and writes the copy through the view model's repository, then
 * clears the saving flag and calls the view model's save() to reload.
 */
package app.editor

import com.altalio.app.data.model.MemoDto
import kotlinx.coroutines.flow.update

class SaveMemoJob(
    private val viewModel: NoteEditViewModel,
    private val memo: MemoDto,
    private val content: String,
    private val title: String?
) {
    suspend fun run() {
        val trimmedContent = content.trim()
        // A null, empty or whitespace-only title becomes null, e.g. "  " → null and " A " → "A".
        val trimmedTitle = title?.trim()?.takeIf { it.isNotBlank() }
        val updated = memo.copy(content = trimmedContent, title = trimmedTitle)
        viewModel.repo.updateMemo(updated)
        // 更新当前状态
        viewModel.stateFlow.update { it.copy(saving = false) }
        viewModel.save() // 刷新列表
    }
}
