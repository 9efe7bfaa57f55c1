package app.theme

import androidx.compose.ui.graphics.Color

/** Colours of the note cards: the tag strip's five (chosen by the first tag) and the template icon's box. */
object ColorResources {
    val tagColorDefault = Color(0xFF8A94A6)
    val tagColorSecond = Color(0xFF4A67D6)
    val tagColorThird = Color(0xFF2F9E6E)
    val tagColorFourth = Color(0xFFE59A1A)
    val tagColorFifth = Color(0xFFB368D6)
    val iconBackground = Color(0xFFEEF1FB)
}
