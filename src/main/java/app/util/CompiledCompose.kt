@file:JvmName("CompiledCompose")

package app.util

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit

// Composables in the form that the app's compiled lambda groups call them: those get their composer
// as an argument, where Kotlin source can't pass one to a composable.

/** Runs [content] with [composer] at the composition's current place, as a composable lambda runs. */
@Suppress("UNCHECKED_CAST")
fun <T> Composer.compose(content: @Composable () -> T): T = (content as (Composer, Int) -> T)(this, 0)

/**
 * material3's Text with every parameter, the composer, its changed flags and the mask of the
 * parameters left at their defaults (bit n for parameter n). The callers give the text, modifier,
 * colour (a Color, or from Java its packed value), font size (a TextUnit, or 0L), weight and style.
 */
@JvmName("Text")
fun Text(
    text: String, modifier: Modifier?, color: Any, fontSize: Any, fontStyle: FontStyle?, fontWeight: FontWeight?,
    fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?,
    lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
    onTextLayout: ((TextLayoutResult) -> Unit)?, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, default: Int
) = composer.compose {
    androidx.compose.material3.Text(
        text,
        if (default and 2 == 0 && modifier != null) modifier else Modifier,
        color = if (default and 4 != 0) Color.Unspecified else if (color is Long) Color(color.toULong()) else color as Color,
        fontSize = if (default and 8 == 0 && fontSize is TextUnit) fontSize else TextUnit.Unspecified,
        fontWeight = if (default and 32 == 0) fontWeight else null,
        style = if (default and 65536 == 0 && style != null) style else LocalTextStyle.current,
    )
}
