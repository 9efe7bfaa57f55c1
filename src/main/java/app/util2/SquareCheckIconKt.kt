/*
 * Builds a 24 by 24 outlined square-with-check icon once and caches it at file level, and
 * separately counts grouped elements by key. The icon has two black stroked paths with transparent
 * fill.
 */
package app.util2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref

/**
 * Stays null until the first icon request, and later calls reuse this instance.
 */
private var _square_check: ImageVector? = null

fun <T, K> Grouping<T, K>.eachCountTo(): Map<K, Int> {
    val counts = LinkedHashMap<K, Any?>()
    val iterator = sourceIterator()
    while (iterator.hasNext()) {
        val key = keyOf(iterator.next())
        // A missing key gets a fresh mutable counter that is then incremented in place, and keys
        // keep first-seen order.
        val counter = (counts[key] ?: Ref.IntRef()) as Ref.IntRef
        counter.element++
        counts[key] = counter
    }
    // Replace each counter with its final count in place.
    for (entry in counts.entries) {
        entry.setValue((entry.value as Ref.IntRef).element)
    }
    // After the loop every value is an Int, so keys a, b, a yield {a=2, b=1}.
    @Suppress("UNCHECKED_CAST")
    return counts as Map<K, Int>
}

fun squareCheckIcon(): ImageVector {
    _square_check?.let { return it }
    return ImageVector.Builder(
        name = "square-check",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).path(
        fill = SolidColor(Color.Transparent),
        stroke = SolidColor(Color.Black),
        strokeLineWidth = 2f,
        strokeLineCap = StrokeCap.Round,
        strokeLineJoin = StrokeJoin.Round,
        pathFillType = PathFillType.NonZero,
    ) {
        // Traces a square from 3 to 21 clockwise, rounding each corner with a 2-unit arc.
        moveTo(5f, 3f)
        horizontalLineTo(19f)
        arcTo(2f, 2f, 0f, false, true, 21f, 5f)
        verticalLineTo(19f)
        arcTo(2f, 2f, 0f, false, true, 19f, 21f)
        horizontalLineTo(5f)
        arcTo(2f, 2f, 0f, false, true, 3f, 19f)
        verticalLineTo(5f)
        arcTo(2f, 2f, 0f, false, true, 5f, 3f)
        close()
    }.path(
        fill = SolidColor(Color.Transparent),
        stroke = SolidColor(Color.Black),
        strokeLineWidth = 2f,
        strokeLineCap = StrokeCap.Round,
        strokeLineJoin = StrokeJoin.Round,
        pathFillType = PathFillType.NonZero,
    ) {
        // Draws the check from (9,12) to (11,14), then up to (15,10).
        moveTo(9f, 12f)
        lineToRelative(2f, 2f)
        lineToRelative(4f, -4f)
    }.build().also { _square_check = it }
}
