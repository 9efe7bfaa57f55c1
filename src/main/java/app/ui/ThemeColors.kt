package app.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import app.util.ComposeComponents.primaryTextColor
import app.util.compose

/** Label colours of a chip: on the accent colour when it is selected, the primary text colour when not. */
object ThemeColors {
    @JvmStatic @JvmName("selected")
    fun selected(composer: Composer): Color = composer.compose { MaterialTheme.colorScheme.onPrimary }

    @JvmStatic @JvmName("unselected")
    fun unselected(composer: Composer): Color = composer.compose { primaryTextColor() }
}
