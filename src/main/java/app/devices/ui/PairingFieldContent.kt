package app.devices.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.storage.localizedString
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.secondaryTextColor
import app.util2.StringResources as ResourceText

/**
 * Content slot for a pairing field, picked by id. Ids 0 to 7 have their own branch, and every
 * other id shows the last-branch text.
 */
class FieldContent(@JvmField val id: Int) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Nothing changed since the last composition: skip this group
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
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

                3 -> {
                    // Column layout node with a title and a description
                    val modifier = Modifier.padding(18.dp)
                    // Children are stacked with 8 dp between them and aligned to the start edge.
                    val measurePolicy =
                        columnMeasurePolicy(Arrangement.spacedBy(8.dp), Alignment.Start, composer, 6)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(modifier)
                    val factory = ComposeUiNode.Constructor
                    // invalidApplier throws if this composer cannot apply layout nodes, so nothing
                    // is emitted into a wrong tree.
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    // Opens a layout node that must be closed by endNode below. Everything emitted
                    // in between becomes its child.
                    composer.startReusableNode()
                    // On the first composition the node is built from the factory. Later
                    // compositions reuse the existing node.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Updater.set writes only when inserting or when the value differs from the
                    // last one, so unchanged policy and locals cost nothing.
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is remembered in the slot table. It is reapplied to the node
                    // only on insert or when the hash has changed.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // Title line, shown with the default colour.
                    Text(
                        ResourceText(2131558657, composer), null, 0L, 0L, null, FontWeight.Bold, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, null, composer, 196608, 0, 131038
                    )
                    // Description line, in the secondary text colour and a style read from
                    // LocalTypography, so it follows the current theme.
                    Text(
                        ResourceText(2131558658, composer), null, secondaryTextColor(composer), 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null,
                        (composer.consume(LocalTypography) as Typography).l, composer, 0, 0, 65530
                    )
                    // Closes the node opened by startReusableNode. Both Text calls above are its
                    // children.
                    composer.endNode()
                }

                4 -> {
                    // A small padded label in the accent colour: 8 dp on the sides and 4 dp above
                    // and below.
                    val current: String = localizedString("当前设备", "Current", composer, 54)
                    Text(
                        current,
                        Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                        accentColor(composer), 0L, null, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composer.consume(LocalTypography) as Typography).l,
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

                // Ids 6 and 7 show the same text but are kept as separate instances, one used as a
                // hint and one as a label.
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
     * One instance per id, so callers always pass the same object for a given field.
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

        /**
         * Id 8 has no case of its own and shows the last-branch text.
         */
        @JvmField
        val OtherDeviceTextField = FieldContent(8)
    }
}
