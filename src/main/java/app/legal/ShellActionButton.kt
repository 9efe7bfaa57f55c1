/*
 * Supplies the label for an action button as a row-content lambda, so an instance can be given
 * wherever a RowScope content block is expected. Kind selects one of eight fixed label pairs, any
 * other value shows Add or Remove, and each label hands a Chinese and an English text to
 * localizedString.
 */
package app.legal

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.util.ComposeComponents
import app.storage.localizedString

/**
 * Button labels: [kind] picks the button, [pending] switches it to its alternate text.
 */
class ShellActionButton(
    val pending: Boolean,
    val kind: Int,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // Matching is by exact value: with kind 9 or -1, for example, the else branch draws Add
        // or, when pending, Remove.
        when (kind) {
            0 -> Text(localizedString(if (pending) "去充值" else "知道了", if (pending) "Top up" else "OK"))
            1 -> Text(localizedString(if (pending) "断开中" else "断开", if (pending) "Disconnecting" else "Disconnect"))
            2 -> Text(localizedString(if (pending) "连接中" else "绑定设备", if (pending) "Connecting" else "Pair device"))
            3 -> Text(localizedString(if (pending) "正在恢复…" else "恢复此版本", if (pending) "Restoring..." else "Restore this version"))
            // Kinds 4 and 5 alone draw in the accent colour with a label style.
            4 -> Text(
                localizedString(if (pending) "富文本" else "纯文本", if (pending) "Rich" else "Plain"),
                color = ComposeComponents.accentColor(),
                style = MaterialTheme.typography.labelMedium,
            )
            // Same accent colour as kind 4, but with the larger labelLarge style.
            5 -> Text(
                if (pending) localizedString("翻译中…", "Translating…") else localizedString("翻译", "Translate"),
                color = ComposeComponents.accentColor(),
                style = MaterialTheme.typography.labelLarge,
            )
            6 -> Text(localizedString(if (pending) "收起" else "展开", if (pending) "Collapse" else "Expand"))
            // The idle label is the string resource 2131558865.
            7 -> Text(if (pending) localizedString("正在生成...", "Generating...") else stringResource(2131558865))
            else -> Text(localizedString(if (pending) "移出" else "加入", if (pending) "Remove" else "Add"))
        }
    }
}
