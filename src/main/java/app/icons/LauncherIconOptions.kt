/*
 * Shows the app-icon picker as one tappable tile per entry of
 * LauncherIconSwitcher.launcherIconOptions, with iconState as the only record of which icon is
 * current. The highlight on each tile comes from comparing that option's key with iconState. Any
 * change to the state therefore redraws the tiles. A tap asks LauncherIconSwitcher to switch and
 * writes the returned key back into the same state, which is how the highlight moves.
 */
package app.icons

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.storage.LauncherIconSwitcher
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.chipColor
import app.util.ComposeComponents.primaryTextColor

/**
 * The app-icon card's choices, one tile each in its flow row, the one whose key [iconState] holds
 * marked. A tap switches the launcher entry through LauncherIconSwitcher; only when that succeeds
 * does [iconState] take the new key.
 */
@OptIn(ExperimentalLayoutApi::class)
class LauncherIconOptions(
    private val iconState: MutableState<String>,
    private val context: Context,
) : @Composable (FlowRowScope) -> Unit {
    @Composable
    override fun invoke(scope: FlowRowScope) {
        for (option in LauncherIconSwitcher.launcherIconOptions) {
            // This is a plain string comparison. If iconState holds a key that no option has, no
            // tile is highlighted. Two options that share a key would both show as selected.
            val selected = iconState.value == option.key
            // When setActiveIcon fails, its Result is dropped, so iconState and the highlight stay
            // on the previous icon. On success, the stored key is taken from the returned option
            // rather than from option.key.
            Surface(
                onClick = { LauncherIconSwitcher.setActiveIcon(context, option.key).onSuccess { iconState.value = it.key } },
                shape = RoundedCornerShape(12.dp),
                color = if (selected) accentColor() else chipColor(),
            ) {
                Column(
                    Modifier.padding(8.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(painterResource(option.previewRes), null, Modifier.size(40.dp))
                    // The label colour follows the tile colour: onPrimary on the accent background
                    // of the selected tile, and the regular text colour on unselected chips.
                    Text(
                        option.label,
                        color = if (selected) MaterialTheme.colorScheme.onPrimary else primaryTextColor(),
                        fontSize = 12.sp,
                    )
                }
            }
        }
    }
}
