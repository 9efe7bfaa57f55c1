/*
 * Samples an ExoPlayer's position and duration in a loop, writes them into startCounter and
 * endCounter, and saves the playback spot for the given option and tag once the position drifts
 * far enough from referenceCounter. The loop ends when running reads false or the player slot is
 * null. It waits 250 ms between passes in fast mode and 600 ms otherwise.
 */
package app.ui.notes

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import app.util.getDurationMillis
import app.util.readBoolean
import app.util.saveLocalPlayback
import app.util.writeInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.math.abs

// ============================================================================
// Polls the player position and duration while running, and saves the
// playback position once it is 2500 or more away from the reference value.
// ============================================================================
class SyncPollLoop(
    private val running: MutableState<Boolean>,
    private val sessionState: MutableState<ExoPlayer?>,
    private val startCounter: MutableIntState,
    private val endCounter: MutableIntState,
    private val referenceCounter: MutableIntState,
    private val config: AudioSourceOption,
    private val tag: String,
    private val fastMode: MutableState<Boolean>,
) {
    suspend fun CoroutineScope.poll() {
        while (readBoolean(running)) {
            if (sessionState.value == null) break
            // If the player turns null or the read throws, the previous startCounter value is
            // kept, so a failed read leaves the counter unchanged.
            val pos = runCatching {
                val session = sessionState.value
                if (session != null) session.currentPosition.toInt() else startCounter.intValue
            }.getOrElse { startCounter.intValue }
            writeInt(pos, startCounter)
            val dur = runCatching {
                val session = sessionState.value
                if (session != null) getDurationMillis(session) else endCounter.intValue
            }.getOrElse { endCounter.intValue }
            endCounter.intValue = dur
            // Positions are in milliseconds, so the gap is 2.5 s: with reference 10000, position
            // 12600 differs by 2600 and saves, while 12400 does not; abs makes backward seeks
            // count too.
            if (abs(startCounter.intValue - referenceCounter.intValue) >= 2500) {
                saveLocalPlayback(config, tag, endCounter, startCounter, referenceCounter)
            }
            delay(if (fastMode.value) 250L else 600L)
        }
    }
}
