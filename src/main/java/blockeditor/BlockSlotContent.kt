/*
 * Holds reusable RowScope slot lambdas for button content: an empty slot, and an add-block label
 * made of a 14dp accent icon, a 4dp gap and localized accent text.
 */
package blockeditor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.legal.AssistantIcon as AppIcons
import app.util.ComposeComponents.AppIcon
import app.util.ComposeComponents.accentColor
import app.storage.localizedString

object BlockSlotContent {
    /**
     * Draws nothing, for a slot that must be given but should stay blank.
     */
    val empty: @Composable RowScope.() -> Unit = {}

    // Content of the "add block" text button: icon followed by label.
    val addBlockButton: @Composable RowScope.() -> Unit = {
        AppIcon(AppIcons.Add, Modifier.size(14.dp), accentColor())
        Spacer(Modifier.width(4.dp))
        Text(
            text = localizedString("添加块", "Add block"),
            color = accentColor(),
            style = MaterialTheme.typography.labelMedium,
        )
    }
}
