package app.editor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.storage.localizedString

/** Labels of the memo editor: the save button (d), the title field (f) and the content field (g). */
object AdvancedSection {
    val d: @Composable RowScope.() -> Unit = { MemoActionButton(3) }
    val f: @Composable () -> Unit = { Text(localizedString("标题", "Title")) }
    val g: @Composable () -> Unit = { Text(localizedString("内容", "Content")) }
}

/** Labels of the name editor: its save button (a0) and its name field (c0). */
object TextStyles {
    val a0: @Composable RowScope.() -> Unit = { MemoActionButton(3) }
    val c0: @Composable () -> Unit = { Text(localizedString("名称", "Name")) }
}

/** Hands the two fields' current text to [onAction], first field first. */
class SaveClickAction(
    private val onAction: (String?, String) -> Unit,
    private val first: MutableState<String>,
    private val second: MutableState<String>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        onAction(first.value, second.value)
    }
}
