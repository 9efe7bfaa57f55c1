package app.legal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.util.ComposeComponents

/** The grip bar at the top of a sheet-like screen; highlighted draws it in the accent colour. */
@Composable
fun ScreenHandle(highlighted: Boolean) {
    val color = if (highlighted) ComposeComponents.accentColor() else ComposeComponents.mutedTextColor().copy(alpha = 0.4f)
    androidx.compose.foundation.layout.Box(Modifier.size(42.dp, 5.dp).clip(RoundedCornerShape(999.dp)).background(color))
}
