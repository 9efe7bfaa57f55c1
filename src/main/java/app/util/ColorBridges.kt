@file:JvmName("ColorBridges")

package app.util

import androidx.compose.ui.graphics.Color

// Colours for the Java files: Java can't box a Color (its box-impl is not a Java name).

/** The Color of the packed ARGB value [argb] as an object, as a List<Color> holds it. */
fun boxedColor(argb: Long): Any = Color(argb)
