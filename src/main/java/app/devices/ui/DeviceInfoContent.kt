/*
 * Draws one card for a known device. The top row holds the type icon, the name, an optional Owned
 * badge, a type · platform · version line and a push-readiness label. The bottom row holds the
 * last-seen time, the device id and, when showBadge is false, a button that calls onClick to send
 * a test message. showBadge both adds the badge and hides the button, so the two never appear
 * together. busy only disables that button.
 */
package app.devices.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.BadgeBackground
import app.util.ComposeComponents.accentColor
import app.storage.localizedString
import app.util.ComposeComponents.tertiaryTextColor
import com.altalio.app.R
import com.altalio.app.data.model.DeviceDto
import java.util.Locale

@Composable
fun DeviceInfoContent(
    device: DeviceDto,
    showBadge: Boolean,
    onClick: () -> Unit,
    busy: Boolean,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(16.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The Box only centers the icon. The raw, possibly null deviceType goes to
            // DeviceTypeIcon unchanged.
            Box(contentAlignment = Alignment.Center) {
                DeviceTypeIcon(device.deviceType)
            }
            // weight(1f) gives this column whatever width the icon and push label leave, so a long
            // name is cut with an ellipsis instead of pushing the push label off the row.
            Column(modifier = Modifier.weight(1f)) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = device.deviceName,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    if (showBadge) {
                        // A 999.dp corner radius is larger than any badge height, so the shape
                        // renders as a pill.
                        Surface(
                            shape = RoundedCornerShape(999.dp),
                            color = BadgeBackground,
                        ) {
                            Text(localizedString("我的设备", "Owned"))
                        }
                    }
                }
                // Unknown or missing device types are shown as a phone
                val typeLabel = when (device.deviceType?.lowercase(Locale.ROOT)) {
                    "tablet" -> localizedString("平板", "Tablet")
                    "web" -> localizedString("网页端", "Web")
                    "glasses" -> localizedString("智能眼镜", "Glasses")
                    "watch" -> localizedString("手表", "Watch")
                    "external_recorder" -> localizedString("外部录音设备", "External recorder")
                    else -> localizedString("手机", "Phone")
                }
                // A missing app version is shown as "-".
                Text(
                    text = "$typeLabel · ${device.platform} · ${device.appVersion ?: "-"}",
                    color = tertiaryTextColor(),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // Push status comes only from pushTokenPresent: true picks the ready string in the
            // accent color, and false picks the missing string in the tertiary color.
            Text(
                text = if (device.pushTokenPresent) stringResource(R.string.devices_push_ready) else stringResource(R.string.devices_push_missing),
                color = if (device.pushTokenPresent) accentColor() else tertiaryTextColor(),
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // This row spans the full width, so the button sits at the right edge after the weighted
        // column.
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                modifier = Modifier.weight(1f),
            ) {
                // A null lastSeenAt is passed as "-" into the formatted resource string. A present
                // value is shown as given, with no date formatting here.
                Text(
                    text = stringResource(R.string.devices_last_seen, device.lastSeenAt ?: "-"),
                    color = tertiaryTextColor(),
                    style = MaterialTheme.typography.bodySmall,
                )
                Text(
                    text = "ID: ${device.id}",
                    color = tertiaryTextColor(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The button is drawn only when showBadge is false, so an owned device never offers
            // it. While busy is true, the button stays visible but is disabled.
            if (!showBadge) {
                OutlinedButton(
                    onClick = onClick,
                    enabled = !busy,
                    shape = RoundedCornerShape(999.dp),
                ) {
                    Text(localizedString("发送测试消息", "Send test message"))
                }
            }
        }
    }
}
