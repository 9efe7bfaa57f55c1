/*
 * Renders a scrollable notification settings panel that stacks a caption, a bell icon and a note
 * sending users to system notification settings, with 6dp between items.
 */
package app.notify.ui

import android.content.Context
import app.account.NotificationIcons
import app.storage.LocalizedText
import app.util.ComposeComponents
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.screenScroll as panelScroll

object NotificationSettingsSection {
    var appContext: Context? = null
    var notificationsEnabled: Boolean? = null

    @Composable
    fun Content() {
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ComposeComponents.backgroundColor())
                .verticalScroll(scrollState)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            ComposeComponents.CaptionText(
                LocalizedText.localizedString("通知类型", "Notification types"),
                null
            )

            ComposeComponents.IconBackground(NotificationIcons.Bell)

            Text(
                text = LocalizedText.localizedString(
                    "通知开关由系统控制。如未收到提醒,请到「系统设置 → 应用 → 通知」中开启本应用的通知权限。",
                    "Notification toggles are controlled by the system. If you miss reminders, enable notifications for this app in System Settings → Apps → Notifications."
                ),
                color = ComposeComponents.tertiaryTextColor(),
                fontSize = 13.sp,
                lineHeight = 18.sp,
                modifier = Modifier.padding(horizontal = 4.dp, vertical = 4.dp)
            )

            // Because of spacedBy(6.dp), this spacer gets its own 6dp gap plus its 8dp height,
            // leaving 14dp below the note.
            Spacer(Modifier.height(8.dp))
        }
    }
}
