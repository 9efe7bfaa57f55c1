/*
 * Draws one balance-history entry as a row: the signed change on the left, the reason and optional
 * detail in a middle column that takes the spare width, and the resulting balance on the right.
 */
package app.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.storage.localizedString
import app.util.ComposeComponents.mutedTextColor
import app.util.ComposeComponents.primaryTextColor
import app.util.ComposeComponents.secondaryTextColor

// 渲染余额流水列表中的一行记录
@Composable
fun BalanceRow(positive: Boolean, delta: Int, balance: Int, reason: String?, detail: String) {
    Row(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // positive picks the color and the "+" prefix, but delta is printed as given: positive
        // with delta 5 shows "+5", and delta -3 shows "-3" because the minus sign comes from the
        // number itself.
        val color = if (positive) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error
        Text((if (positive) "+" else "") + delta, color = color, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
        Column(modifier = Modifier.weight(1f)) {
            // A null reason falls back to the localized "Unknown" text.
            Text(reason ?: localizedString("未知原因", "Unknown"), color = primaryTextColor(), style = MaterialTheme.typography.bodyMedium)
            // A blank detail, including one that is only whitespace, adds no second line.
            if (!detail.isBlank()) {
                Text(detail, color = secondaryTextColor(), style = MaterialTheme.typography.bodySmall)
            }
        }
        Text(localizedString("结余 ", "Bal ") + balance, color = mutedTextColor(), style = MaterialTheme.typography.bodySmall)
    }
}
