/*
 * Holds shared Compose button labels, each a Text whose Chinese or English string is picked by
 * localizedString. The cancel, rotate and close labels draw white text, and the rest use the
 * default color.
 */
@file:JvmName("DialogButtons")

package app.ai.result

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.storage.localizedString

/**
 * Typed as RowScope lambdas, so each can be passed directly as a Material3 button's content slot.
 */
val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(localizedString("取消", "Cancel"), color = Color.White)
}

val rotateButtonContent: @Composable RowScope.() -> Unit = {
    Text(localizedString("旋转 90°", "Rotate 90°"), color = Color.White)
}

val addImageButtonContent: @Composable RowScope.() -> Unit = {
    Text(localizedString("添加图片", "Add image"))
}

val closeButtonContent: @Composable RowScope.() -> Unit = {
    Text(localizedString("关闭", "Close"), color = Color.White)
}

val deleteButtonContent: @Composable RowScope.() -> Unit = {
    Text(localizedString("删除", "Delete"))
}

val plainCancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(localizedString("取消", "Cancel"))
}
