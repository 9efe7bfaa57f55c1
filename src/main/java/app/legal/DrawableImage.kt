package app.legal

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource

/** A drawable resource drawn as an image, tinted when [tint] is given. */
@Composable
fun DrawableImage(resId: Int, modifier: Modifier = Modifier, contentDescription: String? = null, tint: Color? = null) {
    Image(painterResource(resId), contentDescription, modifier, colorFilter = tint?.let { ColorFilter.tint(it) })
}
