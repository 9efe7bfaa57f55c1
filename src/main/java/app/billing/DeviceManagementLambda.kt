/*
 * Builds two composable lambdas that forward the same caller-supplied click handler: one is a
 * lazy-list item, and the other is a card row with a localized device-management title and
 * subtitle.
 */
package app.billing

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.storage.localizedString
import app.ui.icon.ShellIcon
import app.util.SettingsEntry
import app.util.ShellActionRow

internal fun deviceManagementItem(onClick: () -> Unit): @Composable LazyItemScope.() -> Unit = {
    SettingsEntry(onClick)
}

internal fun deviceManagementCardContent(onClick: () -> Unit): @Composable ColumnScope.() -> Unit = {
    ShellActionRow(
        ShellIcon.Settings,
        localizedString("设备管理", "Device management"),
        localizedString("查看与解绑已登录设备", "View and unbind signed-in devices"),
        onClick = onClick,
    )
}
