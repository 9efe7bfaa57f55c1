package app.ui.note

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.util.ComposeComponents

/** One line of a note's meta section: what is counted and how many there are. */
@Composable
fun MetaRow(label: String, count: Int) {
    Row(Modifier.fillMaxWidth()) {
        Text(label, Modifier.weight(1f), color = ComposeComponents.secondaryTextColor(), style = MaterialTheme.typography.bodySmall)
        Text(count.toString(), color = ComposeComponents.textColor(), style = MaterialTheme.typography.bodySmall)
    }
}
