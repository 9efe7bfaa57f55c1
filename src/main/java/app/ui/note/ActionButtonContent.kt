/*
 * Builds the inner content of a button from an integer index. invoke switches on index and emits a
 * localized text label, the error-coloured Confirm delete text, an icon alone, or an icon followed
 * by a spacer and a label. The companion holds one shared instance for each index from 0 to 17.
 * Any index without its own branch falls through to the Cancel label. Each localized label pairs a
 * Chinese string with an English one through localizedString.
 */
package app.ui.note

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.storage.localizedString
import app.legal.AssistantIcon
import app.util.ComposeComponents

// Button label content, selected by index.
class ActionButtonContent(
    val index: Int,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Indices 1 and 6 render the same red Confirm delete text, and 2, 7, 16 and the else
        // branch the same Cancel label. They differ only by index, so editing one branch leaves
        // its twins unchanged.
        when (index) {
            0 -> Text(localizedString("收藏", "Save"))
            // The colour is read from the colour scheme during composition, so it follows whatever
            // value is current there.
            1 -> Text(localizedString("确认删除", "Confirm delete"), color = MaterialTheme.colorScheme.error)
            2 -> Text(localizedString("取消", "Cancel"))
            3 -> Text(localizedString("删除", "Delete"))
            4 -> Text(localizedString("打开原网页", "Open original page"))
            5 -> {
                // The 16 dp icon takes the muted text colour, and the 8 dp spacer after it keeps
                // the icon apart from the label inside the row.
                ComposeComponents.IconLabel(
                    icon = AssistantIcon.Add,
                    modifier = Modifier.size(16.dp),
                    tint = ComposeComponents.mutedTextColor(),
                )
                Spacer(Modifier.width(8.dp))
                Text(localizedString("添加文档（PDF / Word）", "Add document (PDF / Word)"))
            }
            6 -> Text(localizedString("确认删除", "Confirm delete"), color = MaterialTheme.colorScheme.error)
            7 -> Text(localizedString("取消", "Cancel"))
            8 -> Text(localizedString("删除", "Delete"))
            9 -> Text(localizedString("重试", "Retry"))
            // Minus and plus are literal glyphs rather than localizedString calls, so they look
            // the same in every language.
            10 -> Text("−")
            11 -> Text("＋")
            12 -> {
                // This branch shows an icon with no text, tinted a fixed white whatever the theme.
                ComposeComponents.IconLabel(
                    icon = AssistantIcon.Check,
                    modifier = Modifier.size(18.dp),
                    tint = Color.White,
                )
            }
            13 -> Text(localizedString("替换", "Replace"))
            14 -> Text(localizedString("重试", "Retry"))
            15 -> Text(localizedString("重新生成", "Regenerate"))
            16 -> Text(localizedString("取消", "Cancel"))
            else -> Text(localizedString("取消", "Cancel"))
        }
    }
    /**
     * cancelDefaultButton uses index 17, which has no branch of its own, so it reaches the else
     * case and shows Cancel.
     */
    companion object {
        val saveButton = ActionButtonContent(0)
        val confirmDeleteButton = ActionButtonContent(1)
        val cancelButton = ActionButtonContent(2)
        val deleteButton = ActionButtonContent(3)
        val openOriginalButton = ActionButtonContent(4)
        val addDocumentButton = ActionButtonContent(5)
        val confirmDeleteTextButton = ActionButtonContent(6)
        val cancelTextButton = ActionButtonContent(7)
        val deleteTextButton = ActionButtonContent(8)
        val retryButton = ActionButtonContent(9)
        val minusButton = ActionButtonContent(10)
        val plusButton = ActionButtonContent(11)
        val checkButton = ActionButtonContent(12)
        val replaceButton = ActionButtonContent(13)
        val retryTextButton = ActionButtonContent(14)
        val regenerateButton = ActionButtonContent(15)
        val cancelDialogButton = ActionButtonContent(16)
        val cancelDefaultButton = ActionButtonContent(17)
    }
}
