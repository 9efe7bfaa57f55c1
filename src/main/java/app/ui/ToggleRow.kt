/*
 * Lays out one on/off setting as a row, with its text on the left and a switch on the right. The
 * caller owns the checked state and gets only a toggle callback.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.util.ComposeComponents

/** A setting that is on or off: its title and a line about it, and a switch that calls [onToggle]. */
@Composable
fun ToggleRow(title: String, description: String, checked: Boolean, onToggle: () -> Unit) {
    // SpaceBetween together with the weighted column keeps the switch at the end of the row,
    // however long the title or description is.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) lets the text take all the width the switch leaves, so long text wraps
        // instead of pushing the switch out of the row.
        Column(Modifier.weight(1f)) {
            Text(title, color = ComposeComponents.textColor(), style = MaterialTheme.typography.bodyMedium)
            Text(description, color = ComposeComponents.mutedTextColor(), style = MaterialTheme.typography.bodySmall)
        }
        // The new value from onCheckedChange is dropped. The caller must flip its own state in
        // onToggle, and the switch shows only what checked says on the next composition.
        Switch(checked = checked, onCheckedChange = { onToggle() })
    }
}
