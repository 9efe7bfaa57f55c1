/*
 * Lays out the pairing form: a heading and explanation, a list of supported device kinds, a scan
 * button, and then manual entry of an auth code and a device name with a submit button. All state
 * lives with the caller. The composable shows authCode and helperText and reports edits through
 * onCodeChange and onHelperChange. onClick starts a scan and onSubmit sends the form.
 */
package app.devices.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util.ComposeComponents.dividerColor as disabledColor
import app.storage.localizedString
import app.util.ComposeComponents.tertiaryTextColor

@Composable
fun PairingSectionContent(
    onClick: () -> Unit,
    busy: Boolean,
    authCode: String,
    onCodeChange: (String) -> Unit,
    helperText: String,
    onHelperChange: (String) -> Unit,
    onSubmit: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(16.dp),
    ) {
        Text(
            localizedString("设备连接", "Device pairing"),
            color = tertiaryTextColor(),
            style = MaterialTheme.typography.bodySmall,
        )
        Text(
            localizedString("扫码或输入授权码绑定手表、智能眼镜和外部录音设备；绑定后可统一查看同步和恢复状态。", "Scan or enter an auth code to pair watches, smart glasses, and external recorders. Paired devices share sync and recovery status."),
            style = MaterialTheme.typography.bodyMedium,
        )
        Column(verticalArrangement = Arrangement.spacedBy(6.dp), modifier = Modifier.fillMaxWidth()) {
            DeviceTypeRow(localizedString("手表", "Watch"))
            DeviceTypeRow(localizedString("智能眼镜", "Glasses"))
            DeviceTypeRow(localizedString("外部录音", "Recorder"))
        }
        // The scan button ignores busy and stays enabled while a submission runs. Only the text
        // fields and the submit button lock.
        OutlinedButton(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(999.dp),
        ) {
            Text(localizedString("扫描二维码", "Scan QR code"))
        }
        // The divider color comes from dividerColor, imported under the name disabledColor.
        HorizontalDivider(color = disabledColor())
        // The auth code field shows 2 to 4 lines. Unlike the other labels, its label is fixed
        // English text.
        OutlinedTextField(
            value = authCode,
            onValueChange = onCodeChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy,
            label = { Text("Auth Code") },
            maxLines = 4,
            minLines = 2,
        )
        // helperText holds the device name the user types. Submitting does not require it, since
        // only authCode is checked below.
        OutlinedTextField(
            value = helperText,
            onValueChange = onHelperChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy,
            label = { Text(localizedString("设备名称", "Device name")) },
            singleLine = true,
        )
        // Submit needs busy to be false and a non-blank code. "  abc " passes and "   " does not.
        // Whitespace is not trimmed here before onSubmit.
        Button(
            onClick = onSubmit,
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy && authCode.isNotBlank(),
            shape = RoundedCornerShape(999.dp),
        ) {
            Text(localizedString("绑定设备", "Pair device"))
        }
    }
}
