/*
 * Draws a drawable resource as an Image and passes an optional colour filter straight through. A
 * null contentDescription, the default, leaves the picture without an accessibility label.
 */
package app.legal

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource

/** A drawable resource shown as a decorative picture. */
@Composable
fun IllustrationImage(resId: Int, modifier: Modifier = Modifier, contentDescription: String? = null, colorFilter: ColorFilter? = null) {
    Image(painterResource(resId), contentDescription, modifier, colorFilter = colorFilter)
}
