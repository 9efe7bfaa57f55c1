/*
 * Supplies the text or small layout shown for pairing-screen input fields and headings as reusable
 * composable function objects. An instance stores only an integer id. invoke checks the change
 * flags, then emits the content picked by that id, mostly a single Text of a localized string. The
 * companion holds one shared instance per id, which callers pass as field labels, placeholders or
 * section content.
 */
package app.devices.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.storage.localizedString
import app.util.Text
import app.util.compose
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.secondaryTextColor
import app.util2.StringResources as ResourceText

/**
 * Implements Function2 over the composer and change flags, so it fits where a composable lambda
 * with no other parameters is expected.
 */
class FieldContent(@JvmField val id: Int) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Nothing changed since the last composition: skip this group
        if ((changed and 3) == 2 && composer.skipping) {
            // Only a value of 2 after masking with 3 can skip. For example, changed = 2 skips when
            // the composer allows it, while 0, 1 or 3 compose again.
            composer.skipToGroupEnd()
        } else {
            // Ids 3 and 4 are the only branches that style their output, and the rest call Text
            // with null or zero in every styling position.
            when (id) {
                0 -> Text(
                    localizedString(
                        "粘贴对方邀请",
                        "Paste remote invitation",
                        composer,
                        54
                    ), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0,
                    0, 131070
                )

                1 -> Text(
                    localizedString(
                        "发回给发起设备的文本",
                        "Text to send back",
                        composer,
                        54
                    ), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0,
                    0, 131070
                )

                2 -> Text(
                    localizedString(
                        "粘贴对方回应",
                        "Paste remote response",
                        composer,
                        54
                    ), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0,
                    0, 131070
                )

                // Id 3 is the only branch that builds a layout instead of a single Text. Its
                // strings come from numbered resources via stringResource rather than from
                // localizedString.
                3 -> composer.compose {
                    // A column with a title and a description; children are stacked with 8 dp
                    // between them and aligned to the start edge.
                    Column(Modifier.padding(18.dp), Arrangement.spacedBy(8.dp), Alignment.Start) {
                        // The title line is bold so it stands apart from the description beneath
                        // it.
                        Text(stringResource(2131558657), fontWeight = FontWeight.Bold)
                        // Description line, in the secondary text colour and the theme's small body style.
                        Text(
                            stringResource(2131558658), color = secondaryTextColor(),
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }

                4 -> {
                    val current: String = localizedString("当前设备", "Current", composer, 54)
                    // Unlike the other branches, this Text passes a padding modifier of 8 dp
                    // horizontal and 4 dp vertical, the accent colour, bold weight and the small
                    // body style. Its trailing integers also differ from those of the other calls.
                    Text(
                        current,
                        Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                        composer.compose { accentColor() }, 0L, null, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer.compose { MaterialTheme.typography.bodySmall },
                        composer,
                        196656,
                        0,
                        65496
                    )
                }

                5 -> Text(
                    localizedString(
                        "二维码内容或授权码",
                        "QR content or auth code",
                        composer,
                        54
                    ), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0,
                    0, 131070
                )

                // Ids 6 and 7 render identical text, so the two companion instances built from
                // them produce the same output.
                6 -> Text(
                    localizedString(
                        "设备名称",
                        "Device name",
                        composer,
                        54
                    ), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0,
                    0, 131070
                )

                7 -> Text(
                    localizedString(
                        "设备名称",
                        "Device name",
                        composer,
                        54
                    ), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0,
                    0, 131070
                )

                else -> Text(
                    localizedString(
                        "发给另一台设备的文本",
                        "Text for the other device",
                        composer,
                        54
                    ), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0,
                    0, 131070
                )
            }
        }
    }

    /**
     * Nine shared instances cover ids 0 to 8. Id 8, and any id outside 0–7, reaches the else
     * branch with the text for the other device.
     */
    companion object {
        @JvmField
        val PasteRemoteInvitationField = FieldContent(0)

        @JvmField
        val TextToSendBackField = FieldContent(1)

        @JvmField
        val PasteRemoteResponseField = FieldContent(2)

        @JvmField
        val RemoteDeviceSection = FieldContent(3)

        @JvmField
        val CurrentDeviceField = FieldContent(4)

        @JvmField
        val QrContentField = FieldContent(5)

        @JvmField
        val DeviceNameHintField = FieldContent(6)

        @JvmField
        val DeviceNameLabelField = FieldContent(7)

        @JvmField
        val OtherDeviceTextField = FieldContent(8)
    }
}
