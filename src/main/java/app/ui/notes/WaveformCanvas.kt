/*
 * Draws a fixed 42-bar waveform, coloring the bars up to the progress ratio as played.
 */
package app.ui.notes

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sin

class WaveformCanvas(
    private val progress: Float,
    private val playedColor: Color,
    private val unplayedColor: Color

) : (DrawScope) -> Unit

{
    override fun invoke(drawScope: DrawScope) {
        val canvas = drawScope

        val canvasWidth = canvas.size.width
        val canvasHeight = canvas.size.height
        val barCount = 42
        val spacing = canvasWidth / barCount.toFloat()
        val strokeWidth = spacing * 0.42f
        val centerY = canvasHeight / 2f

        for (index in 0 until barCount) {
            val ratio = index / (barCount - 1f)
            val shapeWave = 0.34f + abs(sin(index * 0.72f + 1.2f)) * 0.66f
            val envelope = 0.55f + sin(PI * ratio).toFloat() * 0.45f
            val baseHeight = canvasHeight * 0.18f
            // Bar height is 18% of the canvas plus up to 58% more, scaled by a sine pattern
            // between 0.34 and 1 and by an envelope that is 0.55 at the ends and 1 in the middle.
            // On a 100 px canvas the first bar is about 18 + 58 × 0.955 × 0.55 ≈ 48 px.
            val barHeight = (baseHeight + canvasHeight * 0.58f * shapeWave * envelope)

                .coerceIn(10f, canvasHeight * 0.86f)

            val xOffset = spacing * index + (spacing - strokeWidth) / 2f
            // A bar counts as played when its index over 41 is at most progress. Progress 0.5
            // colors bars 0 to 20, and progress 0 still colors bar 0.
            val color = if (ratio <= progress) playedColor else unplayedColor

            canvas.drawLine(
                color = color,
                start = Offset(xOffset + strokeWidth / 2, centerY - barHeight / 2),
                end = Offset(xOffset + strokeWidth / 2, centerY + barHeight / 2),
                strokeWidth = strokeWidth,
                cap = StrokeCap.Round
            )
        }
    }
}
