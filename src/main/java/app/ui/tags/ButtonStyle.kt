/*
 * Holds three composable lambdas typed as RowScope content, the slot type of Material 3 buttons,
 * with fixed labels for save, cancel and back.
 */
package app.ui.tags

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.util.ComposeComponents.tertiaryTextColor
import com.altalio.app.R

object ButtonStyle {
    val primary: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.save))
    }
    val secondary: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.cancel))
    }
    /**
     * Only this variant sets a color, the tertiary text color.
     */
    val text: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.back),
            color = tertiaryTextColor(),
        )
    }
}
