/*
 * Picks a label string resource from a fixed type code and shows it as Text inside a row, with six
 * preset instances kept in the companion object.
 */
package app.capture

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.altalio.app.R

internal class ButtonContent private constructor(
    private val type: Int
) {
    @Composable
    public fun RowScope.Content() {
        // Type 1 maps to the web-clip label and 4 to fern_base. Every other code, including 0, 2,
        // 3 and 5, falls back to the save label.
        val fern = when (type) {
            1 -> R.string.action_web_clip
            4 -> R.string.fern_base

            else -> R.string.action_save
        }
        Text(stringResource(fern))
    }

    internal companion object {
        val FilledButton = ButtonContent(type = 0)
        val OutlinedButton = ButtonContent(type = 1)
        val FilledButtonAlt = ButtonContent(type = 2)
        val FilledButtonLabel = ButtonContent(type = 3)
        val FilledButtonIcon = ButtonContent(type = 4)
        val FilledButtonAltIcon = ButtonContent(type = 5)
    }
}
