/*
 * Chooses the text inside a pairing button: variant 0 means generate a QR code, and any other
 * variant means refresh the status.
 */
package app.devices.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.storage.localizedString
import com.altalio.app.data.model.DevicePairingResult

@Composable
fun RowScope.ButtonLabelContent(
    variant: Int,
    loading: Boolean,
    result: DevicePairingResult?,
) {
    when (variant) {
        0 -> {
            // The busy label needs both loading and the matching result state, so loading while a
            // result already exists still reads Generate QR.
            if (loading && result == null) {
                Text(
                    text = localizedString("生成中", "Generating"),
                )
            } else {
                Text(localizedString("生成二维码", "Generate QR"))
            }
        }
        else -> {
            if (loading && result != null) {
                Text(
                    text = localizedString("刷新中", "Refreshing"),
                )
            } else {
                Text(localizedString("刷新状态", "Refresh"))
            }
        }
    }
}
