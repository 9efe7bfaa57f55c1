/*
 * Lays out one settings entry as a row made of an icon, a title and subtitle column, and optional
 * trailing text. A tap handler is attached only when one is given.
 */
package app.util

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.legal.AssistantIcon
import app.util.ComposeComponents.AppIcon
import app.util.ComposeComponents.mutedTextColor
import app.util.ComposeComponents.primaryTextColor

/**
 * A settings row: the icon, the title over its subtitle, and a trailing text (a value or a +/− sign)
 * when given; with [onClick] the whole row is clickable.
 */
@Composable
fun SettingsRow(icon: AssistantIcon, title: String, subtitle: String, trailing: String? = null, onClick: (() -> Unit)? = null) {
    // When onClick is null, then() adds an empty Modifier, so the row gets no click semantics or
    // ripple. clickable is placed before padding, so the whole padded area responds to taps.
    Row(
        modifier = Modifier.fillMaxWidth().then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AppIcon(icon, Modifier.size(22.dp))
        // weight(1f) gives the text column all the space left after the icon and the trailing
        // text, which pushes the trailing text to the row's end.
        Column(Modifier.weight(1f)) {
            Text(title, color = primaryTextColor(), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            // The subtitle is always composed, so an empty string still adds a Text line under the
            // title.
            Text(subtitle, color = mutedTextColor(), fontSize = 13.sp)
        }
        // With no trailing text nothing is added, and the weighted column fills the remaining
        // width.
        if (trailing != null) Text(trailing, color = mutedTextColor(), fontSize = 18.sp)
    }
}
