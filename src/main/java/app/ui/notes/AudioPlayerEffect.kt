/*
 * Runs one of two flows over the same stored fields, chosen by the type set in the primary
 * constructor. In the playback flow, invoking it inside a DisposableEffect builds an ExoPlayer for
 * the selected source, resets the shared playback states and hands them to a PlaybackListener;
 * disposal saves the position and releases the player. In the image flow, invoking it with a Uri
 * starts a QR check on a coroutine scope. Fields are stored as Any? and cast back where they are
 * used, so each flow depends on its constructor filling the expected slots.
 */
package app.ui.notes

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import app.data.repository.NoteRepository
import app.ui.qr.scanQrImage
import app.util.writeBoolean
import app.util.writeInt
import app.util.saveLocalPlayback
import app.util.ComposeComponents.pickLocalizedText
import app.util.showErrorMessage
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.storage.pickLocalizedText

/**
 * Type 0 sets up the player inside a DisposableEffect; type 1 handles an image picked for
 * QR scanning and reuses the same fields for that flow.
 */
@Suppress("UNCHECKED_CAST")
class AudioPlayerEffect private constructor(
    private val type: Int,
    private val context: Context,
    private val selectedSource: Any?,
    private val playerState: MutableState<Any?>,
    private val busy: MutableState<Any?>,
    private val ready: MutableState<Any?>,
    private val playing: MutableState<Any?>,
    private val playStatus: Any?,
    private val progress: Any?,
    private val duration: Any?,
    private val seekPosition: Any?,
    private val noteId: Any?,
    private val playbackSpeed: Any?
) : (Any?) -> Any? {

    /**
     * Playback flow: stores type 0 and keeps each argument in the field of the same name. The
     * casts let both flows share one field list.
     */
    constructor(
        selectedSource: AudioSourceOption?,
        context: Context,
        playerState: MutableState<ExoPlayer?>,
        busy: MutableState<Boolean>,
        ready: MutableState<Boolean>,
        playing: MutableState<Boolean>,
        progress: MutableIntState,
        duration: MutableIntState,
        seekPosition: MutableIntState,
        playStatus: MutableState<String>,
        noteId: String,
        playbackSpeed: MutableState<Float>
    ) : this(
        0,
        context,
        selectedSource,
        playerState as MutableState<Any?>,
        busy as MutableState<Any?>,
        ready as MutableState<Any?>,
        playing as MutableState<Any?>,
        playStatus,
        progress,
        duration,
        seekPosition,
        noteId,
        playbackSpeed
    )

    /**
     * Image flow: stores type 1 and places the QR arguments in playback-named fields: scope in
     * selectedSource, checkingQr in playerState, scanResult in busy, scanned in ready, qrStatus in
     * playing, onScanResult in playStatus, onAudio in progress, repository in duration, onDismiss
     * in seekPosition, onOpenNote in noteId and onNote in playbackSpeed. resolveUri reads them
     * back from the same slots, so this constructor and resolveUri must change together.
     */
    constructor(
        context: Context,
        scope: CoroutineScope,
        checkingQr: MutableState<Boolean>,
        scanResult: MutableState<*>,
        scanned: MutableState<Boolean>,
        qrStatus: MutableState<String>,
        onScanResult: Function1<*, *>,
        onNote: Function1<*, *>,
        onAudio: Function1<*, *>,
        repository: NoteRepository,
        onDismiss: Function0<*>,
        onOpenNote: Function1<*, *>
    ) : this(
        1,
        context,
        scope,
        checkingQr as MutableState<Any?>,
        scanResult as MutableState<Any?>,
        scanned as MutableState<Any?>,
        qrStatus as MutableState<Any?>,
        onScanResult,
        onAudio,
        repository,
        onDismiss,
        onOpenNote,
        onNote
    )

    /**
     * Type 0 expects a DisposableEffectScope and returns its DisposableEffectResult. Every other
     * type expects a nullable Uri and returns Unit. An argument of the wrong type fails at the
     * cast with a ClassCastException.
     */
    override fun invoke(arg: Any?): Any? = when (type) {
        0 -> disposableEffect(arg as DisposableEffectScope)
        else -> resolveUri(arg as Uri?)
    }

    fun disposableEffect(scope: DisposableEffectScope): DisposableEffectResult {
        val option = selectedSource as AudioSourceOption?
        val source = option?.url
        // With no usable URL no player is built and the returned dispose does nothing, so the
        // shared states keep whatever values they already had.
        if (source.isNullOrBlank()) {
            return object : DisposableEffectResult {
                override fun dispose() {
                }
            }
        }
        val player = ExoPlayer.Builder(context).build()
        // A fresh flag is made for each effect run, so every new player gets one chance to restore
        // its saved position.
        val restored = Ref.BooleanRef()

        // The player is published and every progress field is reset before loading, so values left
        // from a previous source do not show while the new one loads.
        playerState.value = player
        busy.value = true
        ready.value = false
        val playingState = playing as MutableState<Boolean>
        writeBoolean(playingState, false)
        val progressState = progress as MutableIntState
        writeInt(0, progressState)
        val durationState = duration as MutableIntState
        durationState.intValue = 0
        val seekState = seekPosition as MutableIntState
        seekState.intValue = 0
        val statusState = playStatus as MutableState<String>
        statusState.value = context.pickLocalizedText(
            "正在准备播放...",
            "Preparing playback..."
        )
        val speedState = playbackSpeed as MutableState<Float>
        val id = noteId as String

        // The listener is attached before setMediaItem and prepare, so it sees the first buffering
        // and READY changes.
        player.addListener(
            PlaybackListener(
                player,
                restored,
                id,
                source,
                context,
                busy as MutableState<Boolean>,
                durationState,
                progressState,
                seekState,
                statusState,
                ready as MutableState<Boolean>,
                speedState,
                playingState,
                option
            )
        )

        // Only exceptions thrown while setting or preparing the media item are caught here. Errors
        // that ExoPlayer reports later during loading arrive through the listener's onPlayerError
        // instead.
        val loadResult = runCatching {
            player.setMediaItem(MediaItem.fromUri(Uri.parse(source)))
            player.prepare()
        }

        // busy is cleared here because no READY state will follow to clear it. The two texts, the
        // error message and the status state all go to showErrorMessage.
        loadResult.onFailure { error ->
            busy.value = false
            context.showErrorMessage(
                "音频播放失败，请稍后重试",
                "Playback failed. Please try again later.",
                error.message,
                statusState
            )
        }

        // On dispose the position is saved from the state holders first. The player is then
        // released and removed from playerState, so readers of playerState never get a released
        // player.
        return scope.onDispose {
            saveLocalPlayback(option, id, durationState, progressState, seekState)
            player.release()
            playerState.value = null
            writeBoolean(playingState, false)
        }
    }

    /**
     * A null Uri does nothing. Otherwise it marks the check as running, clears the previous result
     * and the scanned flag, sets a reading status and runs scanQrImage in the stored scope.
     */
    fun resolveUri(uri: Uri?) {
        if (uri != null) {
            val checkingQr = playerState
            checkingQr.value = true
            val scanResult = busy
            scanResult.value = null
            val scanned = ready
            scanned.value = false
            val qrStatus = playing
            qrStatus.value = context.pickLocalizedText(
                "正在识别图片二维码…",
                "Reading QR code from image..."
            )
            val onOpenNote = noteId as Function1<*, *>
            val scope = selectedSource as CoroutineScope
            val onScanResult = playStatus as Function1<*, *>
            val onNote = playbackSpeed as Function1<*, *>
            val onAudio = progress as Function1<*, *>
            val repository = duration as NoteRepository
            val onDismiss = seekPosition as Function0<*>
            // scanQrImage also receives the same scope object as one of its arguments.
            scope.launch {
                scanQrImage(
                    context,
                    uri,
                    checkingQr,
                    scanResult,
                    qrStatus,
                    onScanResult,
                    onNote,
                    onAudio,
                    scope,
                    scanned,
                    repository,
                    onDismiss,
                    onOpenNote
                )
            }
        }
    }
}
