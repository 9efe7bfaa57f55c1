/*
 * Two small layout composables. LabeledTextContent stacks a medium-weight title above content
 * supplied by the caller, using theme padding and spacing. IconLabelRow puts an optional
 * fixed-size icon beside a one-line label.
 */
package app.ui.note

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import app.util.ComposeComponents.primaryTextColor

@Composable
fun LabeledTextContent(
    label: String,
    content: @Composable () -> Unit
) {
    Column(
        modifier = Modifier.padding(Dimens.contentPadding),
        verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing)
    ) {
        Text(
            label,
            color = primaryTextColor(),
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.titleSmall
        )
        // The content lambda runs inside the Column, so everything it emits sits below the label,
        // separated by Dimens.itemSpacing.
        content()
    }
}

// Optional small leading icon followed by a single-line label.
@Composable
fun IconLabelRow(
    icon: (@Composable () -> Unit)?,
    label: String
) {
    Row(
        modifier = Modifier.padding(horizontal = 9.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (icon != null) {
            // The 14 dp centred box gives the icon a fixed slot however large it draws. With a
            // null icon no box is added, and the label starts right at the row padding.
            Box(Modifier.size(14.dp), contentAlignment = Alignment.Center) {
                icon()
            }
        }
        // weight(1f) gives the label all the width left after the icon. A long label is therefore
        // cut to one line with an ellipsis instead of widening the row.
        Text(
            label,
            modifier = Modifier.weight(1f),
            color = primaryTextColor(),
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelMedium
        )
    }
}
