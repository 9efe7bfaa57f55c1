/*
 * Draws a live waveform from a target level, a peak and a phase. It first draws 51 rounded bars
 * whose height and opacity follow the level, then a filled slow-wave band, then three stroked sine
 * lines, each layer drawn over the previous one. Advancing phase between frames slides the bars
 * and lines sideways.
 */
package app.notes.ui2

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.theme.ColorPalette
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.pow
import kotlin.math.sin

class WaveformDrawer(
    private val target: Float,
    private val wavePeak: Float,
    private val phase: Float
) : (DrawScope) -> Unit {
    override fun invoke(value: DrawScope) {
        val targetLevel = target.coerceIn(0f, 1f)
        val peakLevel = wavePeak.coerceIn(0f, 1f)
        // The peak dominates but the target sets a floor; e.g. target 0.25 and peak 0.5 give 0.52
        // versus 0.46, so 0.52.
        val displayLevel =
            (peakLevel.pow(0.82f) * 0.92f)
                .coerceAtLeast(targetLevel.pow(0.56f))
                .coerceIn(0f, 1f)
        val barCount = 51
        // Each bar sits in one of 51 equal cells, is 38% of the cell's width and is centred in it.
        val cell = value.size.width / barCount.toFloat()
        val bar = (cell * 0.38f)
        val centerY = value.size.height / 2f
        // The bar height scale grows from 22% of the canvas at level 0 to 127% at level 1, and the
        // final height is capped at 98%.
        val halfMax = value.size.height * (0.22f + displayLevel * 1.05f)
        val centerLift = 0.58f
        val accentColor =
            ColorPalette.Accent.copy(alpha = 0.10f + displayLevel * 0.24f)
        repeat(barCount) { index ->
            val x = index * cell
            // side is 0 at the middle bar (index 25) and 1 at both ends, so centerBoost falls from
            // 1 to 0.42.
            val side = abs(index - (barCount - 1) / 2f) / ((barCount - 1) / 2f)
            val centerBoost = (1f - side * centerLift).coerceIn(0.34f, 1f)
            // loop stays in 0.32..1 and shifts with phase, so the bars ripple as phase advances.
            val loop = (sin(index * 0.74f - phase * 1.95f).absoluteValue * 0.68f + 0.32f)
                .coerceIn(0.08f, 1f)
            val height = (halfMax * centerBoost * loop + 8f)
                .coerceAtLeast(7f)
                .coerceAtMost(value.size.height * 0.98f)
            val left = x + (cell - bar) / 2f

            value.drawRoundRect(
                color = accentColor,
                topLeft = Offset(left, centerY - (height / 2f)),
                size = Size(bar, height),
                cornerRadius = CornerRadius(bar, bar)
            )
        }

        // The wave amplitude is 16% of the height plus 58% per unit of level, capped at 52%; e.g.
        // level 0.5 gives 45%.
        val waveAmp = (value.size.height * (0.58f * displayLevel + 0.16f))
            .coerceAtMost(value.size.height * 0.52f)
        // Filled band between the centre line and a slow wave across the full width.
        val slowWave =
            androidx.compose.ui.graphics.Path().apply {
                var x = 0f
                var first = true
                // Samples every 3 px; the sine envelope flattens the wave toward both edges, but
                // never below 10% of its amplitude.
                while (x <= value.size.width) {
                    val t = x / value.size.width
                    val envelope = sin(t * PI).toFloat().coerceIn(0.1f, 1f)
                    val y = sin(
                        t * 5.6f * 6.28318f - 2.05f * phase
                    ) * waveAmp * 0.9f * envelope + centerY
                    // The path starts on the centre line and the final lineTo and close return to
                    // it, so the fill lies between the wave and the centre.
                    if (first) {
                        moveTo(x, centerY)
                        lineTo(x, y)
                        first = false
                    } else {
                        lineTo(x, y)
                    }
                    x += 3f
                }
                lineTo(value.size.width, centerY)
                close()
            }
        value.drawPath(
            path = slowWave,
            color = ColorPalette.WaveFill.copy(alpha = displayLevel * 0.10f + 0.07f)
        )

        // Each triple holds amplitude, phase shift and base alpha. The lines get smaller and
        // fainter and move at different speeds, and only the first is thicker and drawn in Accent.
        listOf(
            Triple(waveAmp, phase * 2.05f, 0.78f),
            Triple(waveAmp * 0.72f, phase * 1.72f + 1.35f, 0.42f),
            Triple(waveAmp * 0.50f, phase * 2.42f + 2.65f, 0.28f)
        ).forEachIndexed { lineIndex, (amp, shift, alpha) ->
            val wavePath =
                androidx.compose.ui.graphics.Path().apply {
                    var x = 0f
                    var first = true
                    while (x <= value.size.width) {
                        val t = x / value.size.width
                        val envelope = sin(t * PI).toFloat().coerceIn(0.12f, 1f)
                        val y = sin(
                            t * 5.6f * 6.28318f - shift
                        ) * amp * envelope + centerY
                        if (first) {
                            moveTo(x, y)
                            first = false
                        } else {
                            lineTo(x, y)
                        }
                        x += 4f
                    }
                }
            value.drawPath(
                path = wavePath,
                color = if (lineIndex == 0) {
                    ColorPalette.Accent.copy(alpha = (alpha + displayLevel * 0.18f).coerceAtMost(0.94f))
                } else {
                    ColorPalette.AccentSecondary.copy(alpha = (alpha + displayLevel * 0.16f).coerceAtMost(0.82f))
                },
                style = androidx.compose.ui.graphics.drawscope.Stroke(
                    width = if (lineIndex == 0) 4.8f else 2.8f,
                    cap = StrokeCap.Round
                )
            )
        }
    }
}
