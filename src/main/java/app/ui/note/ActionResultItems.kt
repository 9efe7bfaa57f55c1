package app.ui.note

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.remember
import app.util2.AiActionResultCard
import app.util2.hasVersions
import com.altalio.app.data.model.AiActionResultDto
import com.altalio.app.data.model.TodoDto

private fun LazyListScope.actionResultItems(
    mode: AiResultListMode,
    items: List<Any>,
    viewModel: NoteViewModel
) {
    when (mode) {
        AiResultListMode.Cards -> items(
            items = items as List<AiActionResultDto>
        ) { action ->
            val onCopy = remember(viewModel, action) {
                { viewModel.prepareShareableContent(action) }
            }
            // Because these lambdas are keyed on viewModel and action, recomposing the same row
            // reuses the same instances, and a new one is built only when either key changes.
            val onShare = remember(viewModel, action) { { viewModel.shareResultCard(action) } }
            AiResultCard(action, onCopy, onShare)
        }

        AiResultListMode.Tabs -> items(
            items = items as List<AiActionResultDto>
        ) { action ->
            // Child classroom results are recognised by their action id or card type
            val isChildCard =
                action.actionId == "child_classroom_report" || action.cardType == "child_classroom"
            // Child cards get save, versions and full-parent callbacks and no copy or share, while
            // every other card gets copy, share and prompt callbacks.
            if (isChildCard) {
                val onSave = remember(viewModel, action) { { viewModel.saveChildActionCard(action) } }
                val onShowMoreVersions = remember(viewModel, action) { { viewModel.showAllVersions(action) } }
                val onShowFullParent = remember(viewModel, action) { { viewModel.showFullParentMessage(action) } }
                AiActionResultCard(
                    action = action,
                    onSave = onSave,
                    onShowMoreVersions = onShowMoreVersions,
                    onShowFullParent = onShowFullParent
                )
            } else {
                val onCopy = remember(viewModel, action) {
                    { viewModel.prepareShareableContent(action) }
                }
                val onShare = remember(viewModel, action) { { viewModel.shareResultCard(action) } }
                // A versions callback exists only when hasVersions() is true; otherwise null is
                // passed, so the card receives no versions handler.
                val onShowMoreVersions = if (action.hasVersions()) {
                    remember(viewModel, action) { { viewModel.showAllVersions(action) } }
                } else null
                val onShowMorePrompts = remember(viewModel, action) { { viewModel.showAllPrompts(action) } }
                AiResultCard(action, onCopy, onShare, onShowMoreVersions, onShowMorePrompts)
            }
        }

        AiResultListMode.Todos -> items(
            items = items as List<TodoDto>
        ) { todo ->
            val onToggle = remember(viewModel, todo) { { viewModel.toggleTodo(todo) } }
            TodoItem(todo = todo, onToggle = onToggle)
        }
    }
}
