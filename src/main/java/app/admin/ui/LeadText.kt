package app.admin.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util.ComposeComponents

/** The lead line of a summary (app.util2.SummaryContent), in the look of TextLabel's body text. */
@Composable
fun TextLabel(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(10.dp),
        color = ComposeComponents.mutedTextColor(),
        style = MaterialTheme.typography.titleSmall,
    )
}
