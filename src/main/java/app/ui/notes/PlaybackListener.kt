/*
 * Keeps Compose playback state in step with an ExoPlayer by reacting to its state, playing and
 * error callbacks. Buffering marks the player busy. The end of the track stops playing, sets
 * progress to the duration and saves the position. READY reads the duration, restores a saved
 * position once per restored flag, and applies the current speed. The restored flag is created by
 * the caller.
 */
package app.ui.notes

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.data.local.NoteLocalStore
import app.util.writeBoolean
import app.util.writeInt
import app.util.saveLocalPlayback
import app.util.getDurationMillis
import app.util.formatTime
import app.util.ComposeComponents.pickLocalizedText
import app.util.toFriendlyMessage
import kotlin.jvm.internal.Ref
import app.storage.pickLocalizedText

class PlaybackListener(
    private val player: ExoPlayer,
    private val restored: Ref.BooleanRef,
    private val noteId: String,
    private val source: String,
    private val context: Context,
    private val busy: MutableState<Boolean>,
    private val durationMs: MutableIntState,
    private val progress: MutableIntState,
    private val seekPosition: MutableIntState,
    private val playStatus: MutableState<String>,
    private val ready: MutableState<Boolean>,
    private val playbackSpeed: MutableState<Float>,
    private val playing: MutableState<Boolean>,
    private val selectedOption: AudioSourceOption?

) : Player.Listener {

    override fun onPlaybackStateChanged(state: Int) {
        if (state == Player.STATE_BUFFERING) {
            busy.value = true
            return
        }

        if (state == Player.STATE_ENDED) {
            writeBoolean(playing, false)
            // Progress is set to the full duration before saving, so the saved position reflects
            // the finished track.
            writeInt(durationMs.intValue, progress)
            saveLocalPlayback(selectedOption, noteId, durationMs, progress, seekPosition)
            return
        }

        // IDLE and any other state leave all state untouched.
        if (state != Player.STATE_READY) {
            return
        }

        durationMs.intValue = getDurationMillis(player)

        // The saved position is restored only on the first READY state.
        if (!restored.element) {
            restored.element = true
            val db = NoteLocalStore.openReadableDatabase()
            // The row id combines the note id with the hex hash of the source URL. For example,
            // note n1 with a hash of 255 gives playback_n1_ff, and a negative hash gives eight hex
            // digits.
            val positionId = "playback_${noteId}_${Integer.toHexString(source.hashCode())}"
            // No database or no matching row gives 0, and a negative stored value is clamped to 0;
            // either way nothing is restored.
            val savedPosition = db?.let { database ->
                database.query(
                    "audios",
                    arrayOf("play_position"),
                    "id = ?",
                    arrayOf(positionId),
                    null,
                    null,
                    null
                ).use { cursor ->
                    if (cursor.moveToFirst()) {
                        cursor.getInt(0).coerceAtLeast(0)
                    } else {
                        0
                    }
                }
            } ?: 0

            // Positions within 1.2 s of either end are not resumed. With a 60000 ms duration,
            // 30000 seeks there, while 800 or 59000 only report Ready.
            if (savedPosition > 1200 && durationMs.intValue > 0 && savedPosition < durationMs.intValue - 1200) {
                player.seekTo(savedPosition.toLong())
                writeInt(savedPosition, progress)
                seekPosition.intValue = savedPosition
                playStatus.value = context.pickLocalizedText(
                    "已从 ${formatTime(savedPosition)} 继续播放",
                    "Resumed from ${formatTime(savedPosition)}"
                )
            } else {
                playStatus.value = context.pickLocalizedText("准备就绪", "Ready")
            }
        }

        // These steps run on every READY state, so the current playbackSpeed value is applied
        // again each time the player becomes ready.
        ready.value = true
        busy.value = false
        player.playbackParameters = PlaybackParameters(playbackSpeed.value)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        writeBoolean(playing, isPlaying)
    }

    override fun onPlayerError(error: PlaybackException) {
        busy.value = false
        ready.value = false
        writeBoolean(playing, false)
        val raw = error.message
        val fallback = context.pickLocalizedText(
            "音频播放失败，请检查音频地址或网络",
            "Playback failed. Check the audio URL or network."
        )
        // toFriendlyMessage gets both the raw player message and the localized fallback.
        playStatus.value = toFriendlyMessage(raw, fallback)
    }
}
