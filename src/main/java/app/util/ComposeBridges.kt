@file:JvmName("ComposeBridges")

package app.util

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Modifiers that take Dp values, for the Java composables (Java can't call the Dp forms).

/** Pads horizontally and vertically by the given dp. */
fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
    modifier.padding(horizontal = horizontal.dp, vertical = vertical.dp)
