/*
 * Shows a two-line usage summary: the title in a muted color above a smaller line with the used
 * and total token counts and an optional subtitle, stacked with 2dp spacing.
 */
package app.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util.ComposeComponents.mutedTextColor
import app.util.ComposeComponents.secondaryTextColor

@Composable
fun CreditBalanceCard(
    usedTokens: Int,
    totalTokens: Int,
    title: String,
    subtitle: String,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            color = mutedTextColor(),
            style = MaterialTheme.typography.bodyMedium,
        )
        // A blank or whitespace-only subtitle drops the separator; with 3, 10 and "Pro" the line
        // reads "tokens 3 / 10 · Pro", and with an empty subtitle just "tokens 3 / 10".
        Text(
            text = "tokens $usedTokens / $totalTokens" +
                if (subtitle.isBlank()) "" else " · $subtitle",
            color = secondaryTextColor(),
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
