/*
 * One smart card kind: code, Chinese and English labels, icon and two colors.
 */
package app.ui.note

import androidx.compose.ui.graphics.Color
import app.legal.AssistantIcon

data class SmartCardType(
    val code: String,
    val zhLabel: String,
    val enLabel: String,
    val glyph: AssistantIcon,
    val container: Color,
    val content: Color,
)
