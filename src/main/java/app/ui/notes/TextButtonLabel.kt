/*
 * Shows a playback-speed label and highlights it when it matches the shared selected speed.
 */
package app.ui.notes

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.tertiaryTextColor

private class TextButtonLabel(
    private val value: Float,
    private val selectedValue: MutableState<Float>
) {
    @Composable
    operator fun invoke(buttonScope: RowScope) {
        // The label comes from Float.toString, so 1f reads "1.0x". The match uses exact float
        // equality, so the selected value must be the same float, not one that is merely close.
        Text(
            text = "${value}x",
            color = if (selectedValue.value == value) {
                accentColor()
            } else {
                tertiaryTextColor()
            }
        )
    }
}
