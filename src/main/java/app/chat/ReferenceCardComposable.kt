/*
 * Defines two composable lambdas. One is a reference card row with an icon tile, a title, a
 * one-line subtitle and a trailing chevron. The other is a typing indicator row of three animated
 * dots. Colors come from primaryTextColor and secondaryTextColor, and padding from Spacing.
 */
package app.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.storage.localizedString as localizedText
import app.legal.AssistantIcon
import app.theme.AppColors
import app.theme.Radii as CornerRadius
import app.theme.IconSizes as IconSize
import app.theme.Spacing
import app.util.ComposeComponents.AppIcon
import app.util.ThinkingDots as NodeDot
import app.util.ComposeComponents.primaryTextColor
import app.util.ComposeComponents.secondaryTextColor
import androidx.compose.ui.draw.clip as shaped

internal val referenceCardContent: @Composable () -> Unit = {
    Row(
        modifier = Modifier.padding(horizontal = Spacing.md, vertical = Spacing.sm),
        horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Clip is applied before background, so the icon container color is painted only inside
        // the rounded shape. Swapping them would fill the whole 28 dp square.
        Box(
            modifier = Modifier
                .size(28.dp)
                .shaped(RoundedCornerShape(CornerRadius.small))
                .background(AppColors.iconContainer),
            contentAlignment = Alignment.Center,
        ) {
            AppIcon(AssistantIcon.Template, Modifier.size(IconSize.sm), primaryTextColor())
        }
        // weight(1f) lets the text column take all the width that the tile and chevron leave,
        // which pushes the chevron to the right edge.
        Column(modifier = Modifier.weight(1f)) {
            // localizedText gets the current context and two strings, the second being the English
            // label "Reference".
            Text(
                text = localizedText(LocalContext.current, "\u53c2\u8003\u6765\u6e90", "Reference"),
                color = primaryTextColor(),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelMedium,
            )
            // maxLines = 1 keeps the subtitle on one line, however long the chosen text is.
            Text(
                text = localizedText(
                    LocalContext.current,
                    "\u57fa\u4e8e\u5f53\u524d\u7b14\u8bb0 \u00b7 \u70b9\u51fb\u67e5\u770b\u539f\u6587",
                    "Based on this note \u00b7 tap to open"
                ),
                color = secondaryTextColor(),
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        AppIcon(AssistantIcon.ChevronRight, Modifier.size(16.dp), primaryTextColor(), "")
    }
}

// Three dots whose animations start 150 ms apart.
internal val typingDotsContent: @Composable () -> Unit = {
    Row(
        modifier = Modifier.padding(horizontal = Spacing.md, vertical = Spacing.md),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each dot's argument is its start offset in milliseconds, so a fourth dot in the same
        // pattern would use 450.
        NodeDot(0)
        NodeDot(150)
        NodeDot(300)
    }
}
