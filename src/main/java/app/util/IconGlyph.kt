/*
 * Draws an AssistantIcon centred inside a filled circle, handing the icon itself to
 * ComposeComponents.AppIcon.
 */
package app.util

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.legal.AssistantIcon

/** An icon drawn in [tint] on a round [background] of [size], inset by [padding]. */
@Composable
fun IconGlyph(glyph: AssistantIcon, background: Color, tint: Color, size: Dp, padding: Dp, contentDescription: String?) {
    // Clip comes before background, so the fill is confined to the circle; with the order reversed
    // the full square would be painted.
    Box(Modifier.size(size).clip(CircleShape).background(background), contentAlignment = Alignment.Center) {
        // The padding insets only the icon, so the circle's size comes from the box alone.
        ComposeComponents.AppIcon(glyph, Modifier.padding(padding), tint, contentDescription)
    }
}
