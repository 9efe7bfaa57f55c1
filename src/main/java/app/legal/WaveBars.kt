package app.legal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.util.ComposeComponents

/** A row of rounded accent bars, one per height, as a decorative sound wave. */
@Composable
fun WaveBars(heights: List<Dp>, modifier: Modifier = Modifier) {
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Bottom) {
        val color = ComposeComponents.waveBarColor()
        heights.forEach { Box(Modifier.size(4.dp, it).background(color, RoundedCornerShape(2.dp))) }
    }
}
