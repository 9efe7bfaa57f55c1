@file:JvmName("VectorIcons")

package app.util

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

// The parts of ImageVector.Builder that the Java icon holders (ArchiveIcon, FolderIcon, ...) use;
// Java can't call the builder's constructor or addPath itself, as they take Dp and Color values.

/** A builder for an icon of the given size in dp and viewport. */
fun iconBuilder(name: String, width: Float, height: Float, viewportWidth: Float, viewportHeight: Float): ImageVector.Builder =
    ImageVector.Builder(name, width.dp, height.dp, viewportWidth, viewportHeight)

/** A brush of one colour, given as the packed value that ColorKt.Color returns. */
fun solidBrush(color: Long): Brush = SolidColor(Color(color.toULong()))

/**
 * Adds a path: fill and stroke brushes, stroke width, cap (0 butt, 1 round, 2 square), join
 * (0 miter, 1 round, 2 bevel) and miter limit, filled by the non-zero rule.
 */
fun addIconPath(
    builder: ImageVector.Builder,
    nodes: List<PathNode>,
    fill: Brush?,
    stroke: Brush?,
    strokeWidth: Float,
    cap: Int,
    join: Int,
    miter: Float,
): ImageVector.Builder = builder.addPath(
    pathData = nodes,
    pathFillType = PathFillType.NonZero,
    fill = fill,
    stroke = stroke,
    strokeLineWidth = strokeWidth,
    strokeLineCap = when (cap) { 1 -> StrokeCap.Round; 2 -> StrokeCap.Square; else -> StrokeCap.Butt },
    strokeLineJoin = when (join) { 1 -> StrokeJoin.Round; 2 -> StrokeJoin.Bevel; else -> StrokeJoin.Miter },
    strokeLineMiter = miter,
)

/** A border of the given width in dp drawn with the brush. */
fun borderStroke(width: Float, brush: Brush): BorderStroke = BorderStroke(width.dp, brush)
