/*
 * Renders the body of one saved-card tile from a LikeDto and a type title supplied by the caller.
 * It holds no state of its own. Both buttons forward their clicks unchanged to onDetail and
 * onApply.
 */
package app.likes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.storage.localizedString
import com.altalio.app.data.model.LikeDto

/** Body of a saved-card tile: its type, its title (or the start of its snapshot) and two actions. */
@Composable
fun composeLikeDetail(like: LikeDto, typeTitle: String, onDetail: () -> Unit, onApply: () -> Unit) {
    Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(typeTitle, style = MaterialTheme.typography.labelMedium)
        // Only a null title falls back, so an empty title still wins and shows an empty line.
        // Without a title, the raw snapshotJson text is shown, cut after three lines. With
        // neither, the line is empty.
        Text(
            like.title ?: like.snapshotJson.orEmpty(),
            style = MaterialTheme.typography.bodyMedium,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
        )
        // Open is placed before Apply, and each button calls its callback directly with no
        // confirmation step.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = onDetail) { Text(localizedString("查看", "Open")) }
            TextButton(onClick = onApply) { Text(localizedString("应用", "Apply")) }
        }
    }
}
