/*
 * Renders the membership card: a header label, top-up and records chips wired to the two
 * callbacks, the formatted account name, the credit count with its description, and a channel
 * notice gated by a file-level flag. Each localized text is built by passing localizedString a
 * Chinese and an English variant. For the account name and the credit description,
 * BillingFormatter is called once with true and once with false to fill the two slots.
 */
package app.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AssistChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.storage.localizedString
import app.util.BillingFormatter
import app.util.ComposeComponents.mutedTextColor
import app.util.ComposeComponents.primaryTextColor

// 为 false 时显示 Google Play 购买入口已隐藏的提示
private val googlePlayPurchasesEnabled = true
/**
 * Only the channel notice below reads this value, and that notice appears only when
 * googlePlayPurchasesEnabled is false.
 */
private val releaseChannel = "google_play"

// 渲染用户当前查看的可用积分余额及相关操作按钮
@Composable
fun MembershipPanel(
    accountName: String,
    credits: Int,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit
) {
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // The single label has weight 1f, so it fills the width of the header row.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                localizedString("当前会员", "Membership"),
                color = mutedTextColor(),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.labelMedium
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The chips only forward clicks, so what top-up and records do is decided by the
            // caller's lambdas.
            AssistChip(onClick = onPrimaryAction, label = { Text(localizedString("充值积分", "Top Up")) })
            AssistChip(onClick = onSecondaryAction, label = { Text(localizedString("积分记录", "Records")) })
        }
        Text(
            localizedString(
                BillingFormatter.formatAccountName(accountName, true),
                BillingFormatter.formatAccountName(accountName, false)
            ),
            color = primaryTextColor(),
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.SemiBold
        )
        // credits is printed raw, and Alignment.Bottom lines it up with the smaller caption, which
        // gets 4.dp of bottom padding.
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Bottom) {
            Text(
                "$credits",
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.SemiBold
            )
            Text(localizedString("剩余积分", "credits remaining"), color = mutedTextColor(), style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(bottom = 4.dp))
        }
        Text(
            localizedString(BillingFormatter.describeCredits(credits, true), BillingFormatter.describeCredits(credits, false)),
            color = mutedTextColor(),
            style = MaterialTheme.typography.bodySmall
        )
        // The flag is set to true above, so this notice is not shown.
        if (!googlePlayPurchasesEnabled) {
            Text(
                localizedString("当前渠道：", "Current channel: ") + releaseChannel + " · " +
                    localizedString("Google Play 购买入口已隐藏。", "Google Play purchases are hidden."),
                color = mutedTextColor(),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
