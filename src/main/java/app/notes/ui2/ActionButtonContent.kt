/*
 * Maps an integer kind to one piece of composable slot content: a text label for most kinds, an 8
 * dp spacer for kind 14, and colored text for the two removal kinds. The companion builds one
 * instance per kind, wraps it as a lambda with an Any receiver and exposes it as a named static
 * field. Callers can then pass a ready-made slot to a button or list item without naming a kind.
 * The when on kind chooses the content at composition time, and any value above 17 falls to the
 * else branch.
 */
package app.notes.ui2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.storage.localizedString
import app.util.ComposeComponents
import app.util2.StringResources

/**
 * Shared content slots for buttons (and one lazy-list item spacer), selected by [kind].
 */
internal class ActionButtonContent(private val kind: Int) {

    @Composable
    fun Content() {
        // Kinds 0 through 17 each have their own branch. Kind 18, used by Remove, matches none of
        // them and reaches else.
        when (kind) {
            // Only kind 0 reads its label through StringResources by numeric id instead of passing
            // a string pair to localizedString.
            0 -> Text(StringResources.stringResource(2131558450))
            1 -> Text(localizedString("保存标记", "Save marker"))
            2 -> Text(localizedString("保存", "Save"))
            3 -> Text(localizedString("复制", "Copy"))
            4 -> Text(localizedString("分享", "Share"))
            5 -> Text(localizedString("保存勾选待办", "Save selected"))
            6 -> Text(localizedString("另存为笔记", "Save as note"))
            7 -> Text(localizedString("重新生成", "Regenerate"))
            8 -> Text(localizedString("删除", "Delete"))
            9 -> Text(localizedString("上一张", "Previous"))
            10 -> Text(localizedString("下一张", "Next"))
            11 -> Text(localizedString("打开完整模板库", "Open full template library"))
            12 -> Text(localizedString("打开自定义指令库", "Open custom command library"))
            13 -> Text(localizedString("重试", "Retry"))
            // Kind 14 renders no text, only an 8 dp vertical gap, which is why its field is
            // ItemSpacer.
            14 -> Spacer(Modifier.height(8.dp))
            // This branch and else pass the same string pair. They differ only in color: the
            // theme's error color here, and ComposeComponents' tertiary text color in else.
            15 -> Text(localizedString("移除", "Remove"), color = MaterialTheme.colorScheme.error)
            16 -> Text(localizedString("取消", "Cancel"))
            17 -> Text(localizedString("重试上传", "Retry upload"))
            else -> Text(localizedString("移除", "Remove"), color = ComposeComponents.tertiaryTextColor())
        }
    }

    companion object {
        // Wraps a kind as a slot lambda; the receiver (button row or lazy item scope) is not used.
        private fun slot(kind: Int): @Composable Any.() -> Unit {
            // Each instance is created once, when the companion initializes. The returned lambda
            // captures it, so every composition of a slot reuses that object.
            val content = ActionButtonContent(kind)
            return { content.Content() }
        }

        /**
         * Each field name must stay paired with its when branch above. For example, Remove passes
         * 18 and so renders the else branch.
         */
        @JvmField val ButtonIcon = slot(0)
        @JvmField val SaveMarker = slot(1)
        @JvmField val Save = slot(2)
        @JvmField val Copy = slot(3)
        @JvmField val Share = slot(4)
        @JvmField val SaveSelected = slot(5)
        @JvmField val SaveAsNote = slot(6)
        @JvmField val Regenerate = slot(7)
        @JvmField val Delete = slot(8)
        @JvmField val Previous = slot(9)
        @JvmField val Next = slot(10)
        @JvmField val OpenTemplateLibrary = slot(11)
        @JvmField val OpenCommandLibrary = slot(12)
        @JvmField val Retry = slot(13)
        @JvmField val ItemSpacer = slot(14)
        @JvmField val RemoveWithWidth = slot(15)
        @JvmField val Cancel = slot(16)
        @JvmField val RetryUpload = slot(17)
        @JvmField val Remove = slot(18)
    }
}
