/*
 * Provides shared button labels as composable RowScope lambdas, each showing text that
 * localizedString picks from a Chinese and an English string.
 */
package app.topic

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.storage.localizedString

object ActionButtonContent {

    /**
     * Each label is stored in a val, so every access returns the same lambda instance.
     */
    val createButton: @Composable RowScope.() -> Unit = {
        Text(localizedString("创建", "Create"))
    }

    val openButton: @Composable RowScope.() -> Unit = {
        Text(localizedString("查看", "Open"))
    }

    val deleteButton: @Composable RowScope.() -> Unit = {
        Text(localizedString("删除", "Delete"))
    }

    val backToTopicsButton: @Composable RowScope.() -> Unit = {
        Text(localizedString("← 返回话题", "← Topics"))
    }

    val saveNameButton: @Composable RowScope.() -> Unit = {
        Text(localizedString("保存名称", "Save name"))
    }

}
