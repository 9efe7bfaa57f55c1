/*
 * Supplies ready-made composable slot contents that dialogs and snackbar hosts can pass in as
 * lambdas. Each button value is a RowScope extension that draws one Text from a Chinese and an
 * English string through localizedString. Some of them add white or AccentColor text and SemiBold
 * weight. errorDialogContent takes the SnackbarData handed out by a SnackbarHost and draws a
 * Snackbar with 16dp corners in surface and onSurface colors. All values are built once, when the
 * object is first used, and every caller shares them.
 */
package app.legal

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.storage.localizedString
import app.theme.AccentColor

/**
 * 对话框确认/取消按钮的共用 Material3 内容片段, 以及提示条 (Snackbar) 的内容.
 */
object DialogButtonContent {

    /** 撤销 */
    val undoButton: @Composable RowScope.() -> Unit = { Text(localizedString("撤销", "Undo")) }

    /** 清空 */
    val clearButton: @Composable RowScope.() -> Unit = { Text(localizedString("清空", "Clear")) }

    /** 取消 */
    val cancelButton: @Composable RowScope.() -> Unit = { Text(localizedString("取消", "Cancel")) }

    /** 保存手绘 (白字 + 半粗, 用于实心按钮) */
    val saveSketchButton: @Composable RowScope.() -> Unit = { Text(localizedString("保存手绘", "Save sketch"), color = Color.White, fontWeight = FontWeight.SemiBold) }

    /** 重试 (强调色) */
    val retryButton: @Composable RowScope.() -> Unit = { Text(localizedString("重试", "Retry"), color = AccentColor) }

    /** 关闭 (强调色 + 半粗) */
    val closeButton: @Composable RowScope.() -> Unit = { Text(localizedString("关闭", "Close"), color = AccentColor, fontWeight = FontWeight.SemiBold) }

    /** 同意并继续 */
    val agreeButton: @Composable RowScope.() -> Unit = { Text(localizedString("同意并继续", "Agree & continue")) }

    /** 不同意并退出 */
    val declineButton: @Composable RowScope.() -> Unit = { Text(localizedString("不同意并退出", "Decline & sign out")) }

    /** 稍后 */
    val laterButton: @Composable RowScope.() -> Unit = { Text(localizedString("稍后", "Later")) }

    /** 提示条: 圆角 16dp, 有操作文案时才显示操作按钮 */
    val errorDialogContent: @Composable (SnackbarData) -> Unit = { data ->
        val actionLabel = data.visuals.actionLabel
        Snackbar(
            action = if (actionLabel != null) {
                { TextButton(onClick = { data.performAction() }) { Text(actionLabel) } }
            } else {
                // With no action label the Snackbar gets a null action, so no action button is
                // laid out. When a label exists, tapping the button calls performAction, and the
                // pending showSnackbar call then returns ActionPerformed.
                null
            },
            shape = RoundedCornerShape(16.dp),
            containerColor = MaterialTheme.colorScheme.surface,
            contentColor = MaterialTheme.colorScheme.onSurface,
            actionContentColor = MaterialTheme.colorScheme.primary,
            dismissActionContentColor = MaterialTheme.colorScheme.onSurfaceVariant,
        ) {
            // No color is given here, so the message takes onSurface from contentColor.
            Text(data.visuals.message)
        }
    }
}
