/*
 * Supplies the labels for pairing-screen buttons as reusable row-scoped composable function
 * objects. Each instance carries only an integer id, and invoke either skips the group or emits
 * one Text whose string is chosen by that id. Callers share the preset instances in the companion
 * rather than constructing new ones.
 */
package app.devices.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import app.storage.localizedString
import app.util.Text
import app.util2.StringResources as ResourceText

/**
 * Implements Function3 so an instance can be passed wherever a RowScope content lambda taking the
 * composer and change flags is expected.
 */
class PairingButtonContent(@JvmField val id: Int) : Function3<RowScope, Composer, Int, Unit> {
    override operator fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        // Nothing changed since the last composition: skip this group
        if ((changed and 0x11) == 16 && composer.skipping) {
            // The test needs bit 4 set and bit 0 clear in changed. For example, changed = 16 masks
            // to 16 and may skip, while 17 or 0 fall through to the else branch and draw again.
            composer.skipToGroupEnd()
        } else {
            // Ids 0 and 5 read a numbered string resource through ResourceText, and every other id
            // passes a Chinese and an English literal to localizedString.
            when (id) {
                0 -> Text(
                    ResourceText(2131558497, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 0, 0, 131070
                )

                1 -> Text(
                    localizedString("生成回应", "Respond", composer, 54), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )

                2 -> Text(
                    localizedString("复制回应", "Copy", composer, 54), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )

                3 -> Text(
                    localizedString("保存本地会话", "Save local session", composer, 54), null, 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )

                4 -> Text(
                    localizedString("移除", "Remove", composer, 54), null, 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )

                5 -> Text(
                    ResourceText(2131558730, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 0, 0, 131070
                )

                6 -> Text(
                    localizedString("扫码连接设备", "Scan device QR", composer, 54), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )

                7 -> Text(
                    localizedString("扫码填入本地配对码", "Scan local pairing QR", composer, 54), null, 0L, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )

                else -> Text(
                    localizedString(
                        "复制邀请",
                        "Copy",
                        composer,
                        54
                    ),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                    131070
                )
            }
        }
    }

    /**
     * There is one shared instance per id from 0 to 8. Id 8, and any id outside 0–7, lands in the
     * else branch, whose English text is "Copy", the same as id 2, so those two labels differ only
     * in the Chinese string.
     */
    companion object {
        @JvmField
        val ResourceButton = PairingButtonContent(0)

        @JvmField
        val RespondButton = PairingButtonContent(1)

        @JvmField
        val CopyResponseButton = PairingButtonContent(2)

        @JvmField
        val SaveSessionButton = PairingButtonContent(3)

        @JvmField
        val RemoveButton = PairingButtonContent(4)

        @JvmField
        val ResourceOutlinedButton = PairingButtonContent(5)

        @JvmField
        val ScanDeviceQrButton = PairingButtonContent(6)

        @JvmField
        val ScanLocalPairingQrButton = PairingButtonContent(7)

        @JvmField
        val CopyInviteButton = PairingButtonContent(8)
    }
}
