/*
 * Draws one of two selector layouts, picked by mode. Mode 0 shows a single audio-source title. Any
 * other mode shows a row of equal-width label chips. The caller must pair content and callback
 * correctly for each mode.
 */
package app.ui.notes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ChipCornerRadius
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.selectedSurfaceColor
import app.util.ComposeComponents.tertiaryTextColor

private class SegmentListContent(
    private val mode: Int,
    private val content: Any,
    private val callback: Any,
    private val selectedIndex: Int
) {
    @Composable
    operator fun invoke() {

        // Mode 0 needs an AudioSourceOption and an IntState. Other modes need a List<String> and
        // an (Int) -> Unit.
        when (mode) {
            0 -> {
                // A wrong type here throws ClassCastException as soon as the content is composed.
                val option = content as AudioSourceOption
                val index = selectedIndex

                Text(
                    text = option.title,
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    color = if (index == (callback as IntState).intValue) {
                        accentColor()
                    } else {
                        tertiaryTextColor()
                    },
                    fontSize = 12.sp,
                    maxLines = 1
                )

            }
            else -> {
                // These casts are unchecked. A wrong element type or lambda signature fails only
                // later, when a label is read or a chip is clicked.
                @Suppress("UNCHECKED_CAST")
                val label = content as List<String>
                @Suppress("UNCHECKED_CAST")
                val click = callback as (Int) -> Unit
                Row(
                    modifier = Modifier.padding(4.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The chip's position in the list doubles as its selection index. For example,
                    // with labels A, B, C and selectedIndex 1, B is highlighted, and tapping C
                    // calls click(2).
                    label.forEachIndexed { index, option ->
                        val selected = index == selectedIndex
                        // Every chip has weight 1, so the chips share the row width equally. Chips
                        // that are not selected have a transparent background.
                        Surface(
                            onClick = { click(index) },
                            modifier = Modifier.weight(1f).height(32.dp),
                            shape = RoundedCornerShape(ChipCornerRadius),
                            color = if (selected) selectedSurfaceColor() else Color.Transparent
                        ) {
                            defaultLabel(option, selected)
                        }
                    }
                }
            }
        }
    }
}
