package app.ui.widgets

import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.storage.localizedString

/** A bar that tells how many items are selected; tapping it hands the selection on. */
@Composable
fun SelectionBar(count: Int, onClick: () -> Unit) = TextButton(onClick = onClick) {
    Text(localizedString("已选 $count 项", "$count selected"))
}
