/*
 * Polls the recorder every 45 ms while the UI phase is Recording, turning each max-amplitude
 * reading into a smoothed 0..1 level, a decaying peak and an advancing phase in the view model's
 * waveTick, and copying elapsed seconds into uiState. Once the phase changes the loop ends and
 * resets waveTick to its default.
 */
package app.notes.ui2

import kotlin.math.ln
import kotlin.math.max
import kotlin.math.pow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal class AmplitudePollingCoroutine(
    private val viewModel: RecordingViewModel
) {
    suspend operator fun invoke() {
        while (viewModel.uiState.value.phase == RecordPhase.Recording) {
            delay(45L)
            val durationSeconds = viewModel.audioRecorder.getElapsedSeconds()
            val currentWave = viewModel.waveTick.value
            // A missing recorder or a failing maxAmplitude read both count as silence (0).
            val amplitude = runCatching { viewModel.audioRecorder.recorder?.maxAmplitude ?: 0 }
                .getOrDefault(0)
            // Maps the raw amplitude onto a 0..1 level, mixing a linear and a decibel scale.
            val level =
                (amplitude / 32767f).coerceIn(0f, 1f)
                    .takeIf { amplitude > 0 && it > 0.006f }
                    ?.let { quiet ->
                        val linear = ((quiet - 0.006f) / 0.144f).coerceIn(0f, 1f)
                        // Example: amplitude 3277 gives quiet ≈ 0.1 and -20 dB; the boosted linear
                        // term reaches ≈ 1.03, so the level clamps to 1.
                        val decibels = ln(quiet) / ln(10f) * 20f
                        val logarithmic =
                            ((decibels + 40f) / 34f).coerceIn(0f, 1f)
                        val sharp = ((quiet - 0.018f) / 0.12f).coerceIn(0f, 1f)
                        max(
                            max(linear * 0.82f, logarithmic * 0.88f).pow(0.46f) * 1.38f,
                            sharp.pow(0.65f)
                        ).coerceIn(0f, 1f)
                    } ?: 0f
            val punchy =
                level.pow(0.58f).takeIf { it > 0f }?.let { (0.10f + it * 1.02f) }
                    ?.coerceIn(
                        0f,
                        1f
                    ) ?: 0f
            // Fast attack, slow release: a rise moves 84% of the way toward punchy, a fall only
            // 16%.
            val nextPeak =
                if (punchy > currentWave.level) 0.84f else 0.16f
            val smoothedLevel =
                punchy * nextPeak + currentWave.level * (1f - nextPeak)
            viewModel.waveTick.value = WaveTick(
                smoothedLevel,
                max(currentWave.peak * 0.94f, smoothedLevel),
                (0.34f * smoothedLevel + (currentWave.phase + 0.56f)) % 6.28318f
            )
            viewModel.uiState.update {
                it.copy(durationSeconds = durationSeconds)
            }
        }
        viewModel.waveTick.value = WaveTick()
    }
}
