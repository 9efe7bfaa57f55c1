/*
 * Holds the fixed composable pieces of the share sheet as values. The header and the two card
 * icons are typed for LazyItemScope, so they fit inside lazy list items. The button labels are
 * typed for RowScope, so they can be passed as button content. Every label text comes from
 * localizedString with a Chinese and English pair.
 */
package app.share

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.storage.localizedString
import app.util.ComposeComponents.mutedTextColor
import app.util.ComposeComponents.tertiaryTextColor
import app.util.ComposeComponents.textColor

/**
 * Header item: a muted titleLarge title followed by a bodySmall description in the tertiary color.
 */
internal val SHARE_CONTENT: @Composable LazyItemScope.() -> Unit = {
    Text(localizedString("分享链接", "Share links"), color = mutedTextColor(), style = MaterialTheme.typography.titleLarge)
    Text(
        localizedString(
            "为当前笔记生成公开页面，也可以管理已经创建过的链接。",
            "Create a public page for this note and manage existing links."
        ),
        color = tertiaryTextColor(),
        style = MaterialTheme.typography.bodySmall
    )
}
internal val SHARE_BUTTON: @Composable RowScope.() -> Unit = { Text(localizedString("分享", "Share")) }
internal val DISABLE_BUTTON: @Composable RowScope.() -> Unit = { Text(localizedString("取消", "Disable")) }
internal val CREATE_BUTTON: @Composable RowScope.() -> Unit = { Text(localizedString("生成分享链接", "Create share link")) }
/**
 * With an Int argument, RoundedCornerShape(16) means 16 percent of the shorter side, so the
 * corners scale with the card size. The background uses textColor, and the inner content comes
 * from AdvancedSection.
 */
internal val LINK_ICON: @Composable LazyItemScope.() -> Unit = {
    Surface(shape = RoundedCornerShape(16), color = textColor(), content = AdvancedSection.linkCardContent)
}
internal val SHARE_ICON: @Composable LazyItemScope.() -> Unit = {
    Surface(shape = RoundedCornerShape(16), color = textColor(), content = AdvancedSection.shareCardContent)
}
internal val QR_BUTTON: @Composable RowScope.() -> Unit = { Text(localizedString("二维码", "QR")) }
internal val COPY_BUTTON: @Composable RowScope.() -> Unit = { Text(localizedString("复制", "Copy")) }
internal val OPEN_BUTTON: @Composable RowScope.() -> Unit = { Text(localizedString("打开", "Open")) }
