/*
 * Wraps one group of settings rows in a full-width surface with 16 dp rounded corners, coloured by
 * ComposeComponents' card colour.
 */
package app.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util.ComposeComponents

/** A rounded card that stacks one group of settings rows. */
@Composable
fun SettingsCard(content: @Composable ColumnScope.() -> Unit) {
    // The caller's rows go straight into a Column, so they stack vertically with no padding or
    // spacing added here.
    Surface(Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), color = ComposeComponents.cardColor()) {
        Column(content = content)
    }
}
