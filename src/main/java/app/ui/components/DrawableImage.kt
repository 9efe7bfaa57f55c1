/*
 * Provides small image helpers: a drawable resource shown as an Image with an optional tint, and
 * the drawer header's "AI" pill badge drawn in the theme's primary-container colours.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** The drawable [resId] as an image. */
@Composable
fun DrawableImage(resId: Int, modifier: Modifier, contentDescription: String? = null, colorFilter: ColorFilter? = null) {
    // painterResource loads the drawable by id. colorFilter, when given, tints the whole image,
    // and a null contentDescription leaves it unread by accessibility services.
    Image(painterResource(resId), contentDescription, modifier, colorFilter = colorFilter)
}

/** The small pill above the app name in the drawer's header. */
@Composable
fun DrawerHeaderBadge() {
    // Compose clamps corner sizes to half the shape's size, so a 999dp radius always gives fully
    // round ends, whatever the text width.
    Surface(shape = RoundedCornerShape(999.dp), color = MaterialTheme.colorScheme.primaryContainer) {
        Text(
            "AI",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}
