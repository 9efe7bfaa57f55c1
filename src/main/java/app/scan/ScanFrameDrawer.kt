/*
 * Draws the scanner overlay on a Compose canvas: a dimmed backdrop around a clear rectangle, a
 * faint rounded border, four corner ticks and, when enabled, a moving scan line. The rectangle
 * starts as a fixed guide frame sized from the canvas. When a detected QR box is given, it is
 * interpolated towards that box by progress. progress and pulse are State holders read inside
 * invoke, so their current values apply on each draw without building a new drawer.
 */
package app.scan

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.util2.computeGuideFrame as computeThumbLayout
import kotlin.math.min

internal class ScanFrameDrawer(
    private val bounds: ScanDetectedFrame?,
    private val showAccent: Boolean,
    private val strokeColor: Color,
    private val progress: androidx.compose.runtime.State<Float>,
    private val pulse: androidx.compose.runtime.State<Float>
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            val width = scope.size.width
            val height = scope.size.height
            val idle = computeThumbLayout(
                width,
                height,
                220.dp.toPx(),
                320.dp.toPx(),
                28.dp.toPx(),
                28.dp.toPx()
            ).toCanvasFrame()
            // Maps source-image coordinates to the canvas with a cover fit: the larger ratio fills
            // the canvas and the overflow is split evenly. Example: a 1000x2000 source on a
            // 500x800 canvas gives scale max(0.5, 0.4) = 0.5 and a 500x1000 image. The top offset
            // is (800-1000)/2 = -100, so a source top of 400 lands at 100.
            val detected = bounds?.let { value ->
                val scale = maxOf(width / value.sourceWidth, height / value.sourceHeight)
                val left = value.left * scale + (width - value.sourceWidth * scale) / 2f
                val top = value.top * scale + (height - value.sourceHeight * scale) / 2f
                val frameWidth = value.width * scale
                val frameHeight = value.height * scale
                val minSize = 96.dp.toPx()
                // The marker is at least minSize but never larger than the canvas.
                val markerWidth = frameWidth.coerceAtLeast(minSize).coerceAtMost(width)
                val markerHeight = frameHeight.coerceAtLeast(minSize).coerceAtMost(height)
                // Flooring both the size and the canvas bound at 1 keeps the marker positive even
                // on a zero-sized canvas.
                val clampedWidth = markerWidth.coerceAtLeast(1f).coerceAtMost(width.coerceAtLeast(1f))
                val clampedHeight = markerHeight.coerceAtLeast(1f).coerceAtMost(height.coerceAtLeast(1f))
                // The marker is centred on the detected box's centre, then shifted so it stays
                // inside the canvas. Flooring the upper bound at 0 keeps the coerceIn range valid.
                ScanCanvasFrame(
                    (left + frameWidth / 2f - markerWidth / 2f)
                        .coerceIn(0f, (width - clampedWidth).coerceAtLeast(0f)),
                    (top + frameHeight / 2f - markerHeight / 2f)
                        .coerceIn(0f, (height - clampedHeight).coerceAtLeast(0f)),
                    clampedWidth,
                    clampedHeight
                )
            }
            // progress is clamped to 0..1: 0 gives the idle frame, 1 the detected marker and 0.5
            // the midpoint of each edge. With no detection, the idle frame is used whatever
            // progress is.
            val frame = detected?.let { source ->
                val fraction = progress.value.coerceIn(0f, 1f)
                ScanCanvasFrame(
                    lerp(idle.left, source.left, fraction),
                    lerp(idle.top, source.top, fraction),
                    lerp(idle.width, source.width, fraction),
                    lerp(idle.height, source.height, fraction)
                )
            } ?: idle
            val accent = strokeColor
            val left = frame.left
            val top = frame.top
            val frameWidth = frame.width
            val frameHeight = frame.height
            val right = frame.right
            val bottom = top + frameHeight
            // Dim everything outside the frame.
            scope.drawRect(
                color = Color.Black.copy(alpha = 0.54f),
                size = Size(width, top)
            )
            // The top and bottom strips span the full width, while the side strips span only the
            // frame height, so the four never overlap and the dimming stays even.
            scope.drawRect(
                color = Color.Black.copy(alpha = 0.54f),
                topLeft = Offset(0f, bottom),
                size = Size(width, height - bottom)
            )
            scope.drawRect(
                color = Color.Black.copy(alpha = 0.54f),
                topLeft = Offset(0f, top),
                size = Size(left, frameHeight)
            )
            scope.drawRect(
                color = Color.Black.copy(alpha = 0.54f),
                topLeft = Offset(right, top),
                size = Size(width - right, frameHeight)
            )
            val cornerStroke = 4.dp.toPx()
            val borderStroke = 1.dp.toPx()
            // Tick length is 18% of the shorter side, and the corner radius is 12% of it capped at
            // 28dp. Example: a 300x200 px frame gets 36 px ticks and a radius of at most 24 px.
            val corner = min(frameWidth, frameHeight) * 0.18f
            val stroke = 2.dp.toPx()
            val radius = min(28.dp.toPx(), min(frameWidth, frameHeight) * 0.12f)
            scope.drawRoundRect(
                color = Color.White.copy(alpha = 0.22f),
                topLeft = Offset(left, top),
                size = Size(frameWidth, frameHeight),
                cornerRadius = CornerRadius(radius, radius),
                style = Stroke(width = borderStroke)
            )
            // Corner ticks: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right.
            listOf(
                Triple(left + stroke, top + stroke, 0),
                Triple(right - stroke, top + stroke, 1),
                Triple(left + stroke, bottom - stroke, 2),
                Triple(right - stroke, bottom - stroke, 3)
            ).forEach { (x, y, index) ->
                val endX = if (index == 0 || index == 2) x + corner else x - corner
                // Ticks on the left extend right and those on the right extend left. Top ticks
                // extend down and bottom ticks up. Each starts 2dp inside the frame so the round
                // caps stay inside the border.
                val endY = if (index == 0 || index == 1) y + corner else y - corner
                scope.drawLine(
                    color = accent,
                    start = Offset(x, y),
                    end = Offset(endX, y),
                    strokeWidth = cornerStroke,
                    cap = StrokeCap.Round
                )
                scope.drawLine(
                    color = accent,
                    start = Offset(x, y),
                    end = Offset(x, endY),
                    strokeWidth = cornerStroke,
                    cap = StrokeCap.Round
                )
            }
            if (showAccent) {
                // pulse moves the line between 12% and 88% of the frame height; pulse 0.5 puts it
                // at 50%. The value is not clamped here.
                val line = top + frameHeight * (0.12f + pulse.value * 0.76f)
                scope.drawLine(
                    color = accent,
                    start = Offset(18.dp.toPx() + left, line),
                    end = Offset(right - 18.dp.toPx(), line),
                    strokeWidth = 2.dp.toPx(),
                    cap = StrokeCap.Round
                )
                // A fainter companion line sits 3dp below, inset 34dp per side instead of 18dp, so
                // it reads as a short trail.
                scope.drawLine(
                    color = Color.White.copy(alpha = 0.46f),
                    start = Offset(34.dp.toPx() + left, 3.dp.toPx() + line),
                    end = Offset(right - 34.dp.toPx(), 3.dp.toPx() + line),
                    strokeWidth = 0.8.dp.toPx(),
                    cap = StrokeCap.Round
                )
            }
        }
    }

    /**
     * A guide frame is square, so its size is used for both width and height.
     */
    private fun ScanGuideFrame.toCanvasFrame() = ScanCanvasFrame(left, top, size, size)

    /**
     * Unclamped linear interpolation; the only caller passes a fraction already clamped to 0..1.
     */
    private fun lerp(start: Float, end: Float, fraction: Float): Float =
        start + (end - start) * fraction
}
