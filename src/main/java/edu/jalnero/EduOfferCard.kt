/*
 * Renders one offer as a padded column: a title row with a rounded "+N" credits badge, then an
 * optional subtitle line and an optional eligibility line. Null or blank subtitle and eligibility
 * are dropped, so the column can shrink to the title row alone.
 */
package edu.jalnero

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.storage.pickLocalizedText
import app.util.ComposeComponents.accentColor as accentTextColor
import app.util.ComposeComponents.mutedTextColor
import app.util.ComposeComponents.tertiaryTextColor
import app.theme.ColorPalette
import app.theme.Radii as ColorScheme
import app.theme.Dimens

/**
 * 单个优惠的展示卡片：标题 + "+N" 胶囊；副标题 / 资格各为可选的一行。
 */
@Composable
fun EduOfferCard(subtitle: String?, eligibility: String?, title: String, credits: Int, context: Context) {
    // takeIf turns a blank string into null, so whitespace-only input hides its line just as null
    // does.
    val sub = subtitle?.takeIf { it.isNotBlank() }
    val elig = eligibility?.takeIf { it.isNotBlank() }
    Column(
        modifier = Modifier.padding(Dimens.cardPadding),
        verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title all remaining width, which pushes the badge to the end of
            // the row.
            Text(title, color = mutedTextColor(), fontWeight = FontWeight.Medium, style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
            Surface(shape = RoundedCornerShape(ColorScheme.badgeCornerRadius), color = ColorPalette.badgeBackground) {
                // credits is printed as given after a plus sign; for example, 50 renders "+50" and
                // 0 renders "+0".
                Text("+$credits", modifier = Modifier.padding(horizontal = Dimens.badgeHorizontalPadding, vertical = Dimens.badgeVerticalPadding), color = accentTextColor(), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
            }
        }
        sub?.let { Text(it, color = tertiaryTextColor(), style = MaterialTheme.typography.bodyMedium) }
        // The prefix comes from pickLocalizedText, given the context and two label strings, and
        // the eligibility text is appended directly after it.
        elig?.let { Text(context.pickLocalizedText("\u8d44\u683c:", "Eligibility: ") + it, color = tertiaryTextColor(), style = MaterialTheme.typography.bodySmall) }
    }
}
