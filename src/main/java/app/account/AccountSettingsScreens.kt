/*
 * Builds stateless Compose pieces for account and settings screens: labels, input hints, dialog
 * texts and empty-state panels. Their text comes two ways: localizedString is handed a Chinese and
 * an English string inline, while StringResources.getString reads Android string resources by id.
 * No composable here takes parameters or holds state, so callers place them inside their own
 * layouts and each call only emits text or an icon. The empty-state panels share one layout: a
 * padded Column with a muted titleMedium heading above a tertiary-colored explanation.
 */
package app.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.altalio.app.R
import app.legal.AssistantIcon
import app.storage.localizedString
import app.util.ComposeComponents.IconLabel
import app.util.ComposeComponents.mutedTextColor
import app.util.ComposeComponents.tertiaryTextColor
import app.util2.StringResources

@Composable
fun VerificationCodeScreen() {
    Text(localizedString("验证码", "Code"))
}

@Composable
fun AccountHistoryScreen() {
    // spacedBy puts the 4.dp gap only between the two Text children, while the 16.dp padding
    // frames the whole panel.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(
            localizedString("暂无账号历史", "No account history"),
            color = mutedTextColor(),
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            localizedString(
                "登录、登出、反馈和账号设置变更会显示在这里。",
                "Login, logout, feedback, and account setting changes will appear here."
            ),
            color = tertiaryTextColor()
        )
    }
}

@Composable
fun CacheFilesScreen() {
    // This repeats the AccountHistoryScreen layout rather than sharing it, so a spacing or color
    // change must be made in both places.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(
            localizedString("暂无缓存文件", "No cache files"),
            color = mutedTextColor(),
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            localizedString(
                "图片、音频和离线数据产生后会显示在这里。",
                "Images, audio, and offline data will appear here after they are created."
            ),
            color = tertiaryTextColor()
        )
    }
}

@Composable
fun EnterCodeScreen() {
    Text(localizedString("输入兑换码", "Enter code"))
}

@Composable
fun PlaceholderScreen() {
    Text("XXXXXXXX")
}

@Composable
fun FeedbackScreen() {
    Text(localizedString("反馈内容", "Your feedback"))
}

@Composable
fun FeedbackHint() {
    Text(
        localizedString(
            "描述你遇到的问题或建议…",
            "Describe the issue or suggestion…"
        )
    )
}

@Composable
fun ContactOptionalLabel() {
    Text(localizedString("联系方式(可选)", "Contact (optional)"))
}

@Composable
fun ContactHint() {
    // This hint is a fixed English literal that goes through neither localizedString nor
    // StringResources, so it reads the same whatever the other labels show.
    Text("Email, phone, or WeChat")
}

@Composable
fun IntegrationTokenHint() {
    Text("Integration token")
}

@Composable
fun NicknameLabel() {
    Text(localizedString("昵称", "Nickname"))
}

@Composable
fun SignatureLabel() {
    Text(localizedString("签名", "Signature"))
}

/**
 * Reads the resource by id on each composition; because R.string ids are generated, a missing
 * entry fails the build rather than the screen.
 */
@Composable
fun PageTitle() = Text(StringResources.getString(R.string.edit_profile))

@Composable
fun PageSubtitle() = Text(StringResources.getString(R.string.edit_profile_desc))

@Composable
fun ProductionReadinessLabel() {
    Text(localizedString("生产就绪检查", "Production readiness"))
}

@Composable
fun DialogText() = Text(StringResources.getString(R.string.replace_workspace_confirm))

@Composable
fun RecordingStyleLabel() {
    Text(localizedString("录音界面风格", "Recording UI style"))
}

@Composable
fun WorkspaceChooserLabel() {
    Text(localizedString("选择默认工作台", "Choose default workspace"))
}

/**
 * Emits nothing, since a composable returning Unit adds no UI, so it fills a slot without drawing
 * anything.
 */
@Composable
fun EmptySectionA() = Unit

@Composable
fun InfoTextA() = Text(StringResources.getString(R.string.account_info))

@Composable
fun InfoTextB() {
    Text(StringResources.getString(R.string.permission))
}

@Composable
fun InfoTextC() {
    Text(StringResources.getString(R.string.support_app))
}

@Composable
fun InfoTextD() {
    Text(StringResources.getString(R.string.delete_account_warning))
}

@Composable
fun WithdrawConsentTitle() {
    Text(localizedString("撤回隐私授权", "Withdraw privacy consent"))
}

@Composable
fun WithdrawConsentBody() {
    Text(
        localizedString(
            "撤回后将立即停止数据采集、上报与后台同步，并退出当前账号。重新登录并再次同意隐私政策后方可继续使用。确定撤回吗？",
            "Withdrawing will immediately stop data collection, reporting, and background sync, and sign you out. You must sign in and consent again to keep using the app. Withdraw now?"
        )
    )
}

@Composable
fun EmptySectionB() = Unit

@Composable
fun SyncEmptyState() {
    // Same two-line layout as the other empty states, but with an 8.dp gap and bodySmall on the
    // explanation, so this panel's text is smaller and set further apart.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            localizedString("暂无需要同步的操作", "No sync operations"),
            color = mutedTextColor(),
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            localizedString(
                "新的本地创建、编辑、删除都会先进入这里，等网络恢复后再自动出队。",
                "New local creates, edits, and deletes appear here first, then leave the queue automatically when the network recovers."
            ),
            color = tertiaryTextColor(),
            style = MaterialTheme.typography.bodySmall
        )
    }
}

@Composable
fun DevicesScreen() {
    // Shows only the Devices icon through IconLabel, padded 9.dp and tinted with the same muted
    // color the empty-state titles use.
    IconLabel(
        AssistantIcon.Devices,
        modifier = Modifier.padding(9.dp),
        tint = mutedTextColor()
    )
}
