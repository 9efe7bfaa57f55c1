package app.util

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import app.theme.HeroBrush

/** The gradient that a full screen lays over its background colour. */
fun AppBackgroundBrush(): Brush = HeroBrush

/** Lays [brush] over the background. */
fun Modifier.appBackground(brush: Brush): Modifier = background(brush)
