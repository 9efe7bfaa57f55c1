/*
 * Lays out the pairing card body: a heading and explanation, one chip per preset in deviceTypes, a
 * device name field, the QR with its status, expiry and token once a pairing result has non-blank
 * content, and a pair of action buttons. It holds no state of its own. Every value comes in as a
 * parameter and every action goes out through a callback. selectionLocked drives most of the
 * enablement: while it is true the chips, name field and generate button are disabled, and the
 * second button becomes a close action.
 */
package app.devices.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.util.ComposeComponents
import app.util.MicComponents
import app.storage.localizedString
import com.altalio.app.data.model.DevicePairingResult

// Content of the grouped card that creates and shows a device pairing QR code.
@Composable
fun ColumnScope.DevicePairingContent(
    selectionLocked: Boolean,
    inputText: String,
    onTextChange: (String) -> Unit,
    pairingResult: DevicePairingResult?,
    selectedDeviceId: String,
    onDeviceSelected: (DevicePairingPreset) -> Unit,
    onRefresh: () -> Unit,
    onCancel: () -> Unit,
) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
                Text(
                    text = localizedString("设备端配对二维码", "Device pairing QR"),
                    style = MaterialTheme.typography.bodySmall,
                    color = ComposeComponents.tertiaryTextColor(),
                    modifier = Modifier.fillMaxWidth()
                )
                Text(
                    text = localizedString(
                        "为手表、智能眼镜或外部录音设备生成一次性二维码；已登录手机扫码确认后会自动出现在设备列表。",
                        "Generate a one-time QR for a watch, smart glasses, or external recorder. A signed-in phone can scan it and the device list refreshes automatically."
                    ),
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.fillMaxWidth()
                )
                // Presets are stacked vertically with 8dp gaps rather than placed in a row.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // A chip counts as selected when its platform field equals selectedDeviceId,
                    // so the id passed in must be a platform value; if none match, no chip is
                    // highlighted.
                    deviceTypes.forEach { preset ->
                        DeviceTypeChip(
                            option = preset,
                            selected = preset.platform == selectedDeviceId,
                            enabled = !selectionLocked,
                            onClick = { onDeviceSelected(preset) }
                        )
                    }
                }
                // The field is fully controlled: it shows inputText and changes only when the
                // caller feeds the new value back after onTextChange.
                OutlinedTextField(
                    value = inputText,
                    onValueChange = onTextChange,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !selectionLocked,
                    label = { Text(localizedString("设备名称", "Device name")) },
                    singleLine = true
                )
                // A null result or null content collapses to the empty string, so the check below
                // treats both like blank content and hides the whole result block.
                val content = pairingResult?.content ?: ""
                if (pairingResult != null && !content.isBlank()) {
                    // The payload is passed to MicComponents.ShowContent at a fixed size of 220
                    // with no custom render.
                    MicComponents.ShowContent(
                        content = content,
                        size = 220.0f,
                        render = null
                    )
                    // The accent color is used only for the exact status string confirmed; every
                    // other status, including pending, uses the tertiary color.
                    Text(
                        text = localizedString(
                            "状态：${localizeStatus(pairingResult.status)}",
                            "Status: ${localizeStatus(pairingResult.status)}"
                        ),
                        style = MaterialTheme.typography.bodySmall,
                        fontWeight = FontWeight.Medium,
                        color = if (pairingResult.status == "confirmed") ComposeComponents.accentColor() else ComposeComponents.tertiaryTextColor(),
                        modifier = Modifier.fillMaxWidth()
                    )
                    // A missing expiry prints a dash, and long values are cut to one line with an
                    // ellipsis, as is the token below.
                    Text(
                        text = localizedString(
                            "有效期：${pairingResult.expiresAt ?: "-"}",
                            "Expires: ${pairingResult.expiresAt ?: "-"}"
                        ),
                        style = MaterialTheme.typography.bodySmall,
                        color = ComposeComponents.tertiaryTextColor(),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.fillMaxWidth()
                    )
                    Text(
                        text = pairingResult.token,
                        style = MaterialTheme.typography.bodySmall,
                        color = ComposeComponents.tertiaryTextColor(),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // This hint appears only for pending, which is the one status pollPairing
                    // keeps checking.
                    if (pairingResult.status == "pending") {
                        Text(
                            text = localizedString(
                                "正在自动刷新确认状态",
                                "Checking confirmation status automatically"
                            ),
                            style = MaterialTheme.typography.bodySmall,
                            color = ComposeComponents.tertiaryTextColor(),
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Both buttons take weight 1f, so they split the row evenly; the 999dp radius
                    // exceeds half the button height, so the ends stay fully rounded.
                    Button(
                        onClick = onRefresh,
                        modifier = Modifier.weight(1f),
                        enabled = !selectionLocked,
                        shape = RoundedCornerShape(999.dp)
                    ) {
                        // Example: unlocked with no result reads Generate QR; unlocked with a
                        // result reads Generate Again; locked also reads Generate Again, but the
                        // button is then disabled.
                        Text(if (!selectionLocked && pairingResult == null) localizedString("生成二维码", "Generate QR") else localizedString("重新生成", "Generate Again"))
                    }
                    OutlinedButton(
                        onClick = onCancel,
                        modifier = Modifier.weight(1f),
                        enabled = selectionLocked || !pairingResult?.token.isNullOrBlank(),
                        shape = RoundedCornerShape(999.dp)
                    ) {
                        // Unlocked shows Refresh List and locked shows Close, yet both labels
                        // trigger the same onCancel callback.
                        Text(if (!selectionLocked) localizedString("刷新列表", "Refresh List") else localizedString("关闭", "Close"))
                    }
                }
            }
}
