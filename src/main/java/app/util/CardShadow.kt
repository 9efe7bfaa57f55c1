package app.util

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** The light shadow under search cards. */
fun Modifier.cardShadow(shape: Shape): Modifier = this.shadow(2.dp, shape)
