package app.ui.notes

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.tertiaryTextColor

/** A segment label of SegmentListContent, centred in its cell; the selected one in the accent colour. */
@Composable
internal fun defaultLabel(text: String, selected: Boolean) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(
            text = text,
            color = if (selected) accentColor() else tertiaryTextColor(),
            fontSize = 12.sp,
            maxLines = 1
        )
    }
}
