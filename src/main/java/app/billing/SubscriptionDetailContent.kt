/*
 * Emits Compose UI for one subscription by driving the Composer directly. The kind 0 branch maps
 * the status to a localized label and draws it as chip text. The other branch builds a padded
 * Column node. The Column holds a Row with the plan code and a tinted Surface whose content is a
 * kind-0 instance of this class, followed by label/value rows for expiry, auto-renew and provider.
 * Every startReplaceGroup must pair with one endReplaceGroup, and every startReusableNode with one
 * endNode, in nesting order, so the group structure matches across recompositions.
 */
package app.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.util.LabelValueRow
import app.util.ComposeComponents.mutedTextColor
import app.storage.localizedString as localizedText
import com.altalio.app.data.model.SubscriptionDto
import java.util.Locale

// kind 0 renders the status chip text, any other kind renders the whole subscription card body.
internal class SubscriptionDetailContent(
    private val subscription: SubscriptionDto,
    private val kind: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Kind is fixed at construction, so one instance always renders the same part whenever the
     * composer calls it.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // When the low two bits of changed equal 2 and the composer is skipping, the body
                // is not re-run. skipToGroupEnd then keeps the previous output.
                if ((changed and 3) != 2 || !composer.skipping) {
                    // The value starts as the raw server status, which is what the chip shows if
                    // no known status matches.
                    var string = subscription.status
                    // The outer group wraps the whole status switch, so the chip Text below sits
                    // at the same place in composition whichever branch runs.
                    composer.startReplaceGroup(1064758213)
                    // Matching uses the lowercased value with Locale.ROOT, so "ACTIVE" and
                    // "Active" both map to the Active label. Both "canceled" and "cancelled" map
                    // to Canceled.
                    val localizedString = string.lowercase(Locale.ROOT)
                    when (localizedString) {
                        "active" -> {
                            composer.startReplaceGroup(1542856056)
                            // localizedText is a composable call that picks between its first and
                            // second text, so it runs inside the branch's own group.
                            string = localizedText("有效", "Active", composer, 54)
                            composer.endReplaceGroup()
                        }
                        "expired" -> {
                            composer.startReplaceGroup(1542857274)
                            string = localizedText("已过期", "Expired", composer, 54)
                            composer.endReplaceGroup()
                        }
                        "paused" -> {
                            composer.startReplaceGroup(1542860281)
                            string = localizedText("已暂停", "Paused", composer, 54)
                            composer.endReplaceGroup()
                        }
                        "canceled", "cancelled" -> {
                            composer.startReplaceGroup(1542859003)
                            string = localizedText("已取消", "Canceled", composer, 54)
                            composer.endReplaceGroup()
                        }
                        else -> {
                            // Unknown statuses are shown as they come from the server.
                            composer.startReplaceGroup(1542861354)
                            // The empty group gives this branch the same group shape as the
                            // known-status branches.
                            composer.endReplaceGroup()
                        }
                    }
                    composer.endReplaceGroup()
                    val chipModifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp)
                    val chipColor = mutedTextColor(composer)
                    // Typography comes from the LocalTypography composition local, so the chip
                    // follows the surrounding theme.
                    val chipStyle = (composer.consume(LocalTypography) as Typography).labelMedium
                    // The chip text uses the muted color, medium weight and labelMedium style,
                    // inside 10 dp horizontal and 4 dp vertical padding.
                    Text(string, chipModifier, chipColor, 0L, null, FontWeight.Medium, null, 0L, null, null, 0L, 0, false, 0, 0, null, chipStyle, composer, 196656, 0, 65496)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if ((changed and 3) != 2 || !composer.skipping) {
                    val modifier = Modifier

                    // Column node
                    val columnModifier = modifier.padding(14.dp)
                    // Column children are spaced 6 dp apart and aligned to the start edge. The
                    // column itself is padded 14 dp on every side.
                    val columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(6.dp), Alignment.Start, composer, 6)
                    // The key hash and composition locals are captured before the node starts, so
                    // they describe this position in the composition.
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    // materialize resolves composed modifiers against this composer before the
                    // modifier is stored on the node.
                    val materializedColumn = composer.materialize(columnModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    val hasValidApplier = composer.applier is Applier<*>
                    // invalidApplier is called when the applier check fails.
                    if (!hasValidApplier) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    // On first composition a new layout node is created. On recomposition the node
                    // already at this slot is reused.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    // Updater.set writes the measure policy and locals only on insertion, or when
                    // the value differs from what the node holds.
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The compound key hash is remembered in the slot table and reapplied to the
                    // node only on insertion or when it changed.
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        composer.updateRememberedValue(columnKeyHash)
                        composer.apply(columnKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    // The modifier is set after the policy, locals and key hash, still inside the
                    // open Column node.
                    Updater<ComposeUiNode>(composer).set(materializedColumn, setModifier)

                    // Row node: plan code and status chip
                    val rowPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val materializedRow = composer.materialize(modifier)
                    // The applier check result computed for the Column is reused for the Row.
                    if (!hasValidApplier) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        composer.updateRememberedValue(rowKeyHash)
                        composer.apply(rowKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materializedRow, setModifier)
                    val planCode = subscription.planCode
                    val titleColor = mutedTextColor(composer)
                    val titleStyle = (composer.consume(LocalTypography) as Typography).titleMedium
                    // weight(1f) gives the plan code all the width the chip leaves, which pushes
                    // the chip to the row's end.
                    Text(planCode, with(RowScopeInstance) { modifier.weight(1.0f) }, titleColor, 0L, null, FontWeight.Medium, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196608, 0, 65496)
                    // The chip background is the muted text color at 6% alpha. Its content is this
                    // class with kind 0, so the status text comes from the first branch.
                    Surface(null, RoundedCornerShape(999), mutedTextColor(composer).copy(alpha = 0.06f), 0L, 0.0f, 0.0f, null, composableLambda(composer, 1579660145, true, SubscriptionDetailContent(subscription, 0)), composer, 12582912, 121)
                    // This closes the Row node, so the label/value rows that follow become
                    // children of the Column.
                    composer.endNode()

                    val expiresLabel = localizedText("到期", "Expires", composer, 54)
                    val expiresAt = subscription.expiresAt
                    // The group wraps the expression because localizedText runs only when
                    // expiresAt is null. A null expiry shows a dash.
                    composer.startReplaceGroup(-172554403)
                    val expiresValue = expiresAt ?: localizedText("—", "—", composer, 54)
                    composer.endReplaceGroup()
                    LabelValueRow(expiresLabel, expiresValue, composer, 0)

                    val autoRenewLabel = localizedText("自动续订", "Auto-renew", composer, 54)
                    val autoRenewZh: String
                    val autoRenewEn: String
                    // Each branch opens its own group, and the single endReplaceGroup after the
                    // localizedText call closes whichever one was opened. For example,
                    // autoRenewing false yields the Off label.
                    if (subscription.autoRenewing) {
                        composer.startReplaceGroup(-172550802)
                        autoRenewZh = "开启"
                        autoRenewEn = "On"
                    } else {
                        composer.startReplaceGroup(-172550097)
                        autoRenewZh = "关闭"
                        autoRenewEn = "Off"
                    }
                    val autoRenewValue = localizedText(autoRenewZh, autoRenewEn, composer, 54)
                    composer.endReplaceGroup()
                    LabelValueRow(autoRenewLabel, autoRenewValue, composer, 0)

                    // The provider string is shown as received, without localization.
                    LabelValueRow(localizedText("渠道", "Channel", composer, 54), subscription.provider, composer, 0)
                    // This closes the Column node, ending the card body.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
