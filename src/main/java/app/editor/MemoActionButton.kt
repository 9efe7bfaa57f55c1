/*
 * Shows the label for one memo action inside a Row, choosing the text and colour from an integer
 * kind; each label goes to localizedString in both Chinese and English.
 */
package app.editor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.storage.localizedString
import app.util.ComposeComponents

@Composable
fun RowScope.MemoActionButton(kind: Int) {
    // 0 is new memo in the accent colour, 1 edit, 2 delete in the error colour, 3 save; any other
    // value shows Cancel.
    when (kind) {
        0 -> Text(
            localizedString("+ 新建便签", "+ New memo"),
            color = ComposeComponents.accentColor()
        )
        1 -> Text(localizedString("编辑", "Edit"))
        2 -> Text(
            localizedString("删除", "Delete"),
            color = MaterialTheme.colorScheme.error
        )
        3 -> Text(localizedString("保存", "Save"))
        else -> Text(localizedString("取消", "Cancel"))
    }
}
