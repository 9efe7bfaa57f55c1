/*
 * Records microphone audio to an AAC file in app-private storage and tracks how long the recording
 * has run, leaving out paused time. A call to start first resets any earlier session, can route
 * input to a Bluetooth headset, and then creates and starts a MediaRecorder. The pause and resume
 * calls only act on a live recorder and keep the paused total up to date. The stop call keeps the
 * file and freezes the duration, while reset deletes the file and clears all state. Bluetooth
 * routing is undone on stop, on reset and when start fails.
 */
package app.storage

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.MediaRecorder
import android.os.Build
import java.io.File

class VoiceRecorder(val context: Context) {
    var recorder: MediaRecorder? = null
    var outputFile: File? = null
    /**
     * Zero means no active recording; the elapsed-time methods treat it that way.
     */
    var startTimeMillis: Long = 0
    var pauseStartMillis: Long = 0
    var pausedDurationMillis: Long = 0
    /**
     * Duration frozen by stop, returned once the recorder is gone.
     */
    var lastDurationSeconds: Int = 0
    var paused: Boolean = false

    fun getElapsedSeconds(): Int {
        // After stop the recorder is null, so the saved duration is reported instead of a live
        // value.
        if (recorder == null) return lastDurationSeconds
        if (startTimeMillis <= 0) return lastDurationSeconds
        return ((getElapsedMillis() / 1000L).toInt()).coerceAtLeast(0)
    }

    fun start(preferredInput: MicSource): File {
        // Resetting first releases any earlier recorder and deletes an unfinished file that stop
        // never handed back.
        reset()
        routeToBluetooth(preferredInput)

        val recordingsDir = File(context.filesDir, "recordings").apply { mkdirs() }
        val file = File(recordingsDir, "record_${System.currentTimeMillis()}.m4a")

        // From API 31 the recorder is built with the context; older versions use the no-argument
        // constructor.
        val newRecorder = if (Build.VERSION.SDK_INT >= 31) MediaRecorder(context) else MediaRecorder()
        newRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        // Pick the first input device matching the preferred source; any failure keeps the default device
        val preferredDevice = runCatching {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            audioManager?.let { manager ->
                val wanted = when (preferredInput.ordinal) {
                    0 -> intArrayOf(AudioDeviceInfo.TYPE_BUILTIN_MIC)
                    1 -> intArrayOf(
                        AudioDeviceInfo.TYPE_WIRED_HEADSET,
                        AudioDeviceInfo.TYPE_USB_HEADSET,
                        AudioDeviceInfo.TYPE_USB_DEVICE,
                    )
                    2 -> intArrayOf(AudioDeviceInfo.TYPE_BLUETOOTH_SCO)
                    else -> throw NoWhenBranchMatchedException()
                }
                manager.getDevices(AudioManager.GET_DEVICES_INPUTS)
                    .firstOrNull { it.type in wanted }
            }
        }.getOrNull()
        preferredDevice?.let { newRecorder.setPreferredDevice(it) }
        newRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        newRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        newRecorder.setAudioEncodingBitRate(128000)
        newRecorder.setAudioSamplingRate(44100)
        newRecorder.setOutputFile(file.absolutePath)
        // If prepare or start fails, the recorder is released and routing undone before
        // rethrowing. No state field has been set by then, so the object stays in its reset state.
        try {
            newRecorder.prepare()
            newRecorder.start()
        } catch (e: Throwable) {
            runCatching { newRecorder.release() }
            runCatching { stopBluetoothRouting() }
            throw e
        }

        // State is assigned only after a successful start, so the elapsed clock begins once audio
        // is actually recording.
        recorder = newRecorder
        outputFile = file
        startTimeMillis = System.currentTimeMillis()
        pauseStartMillis = 0L
        pausedDurationMillis = 0L
        lastDurationSeconds = 0
        paused = false
        return file
    }

    fun pause() {
        val current = recorder ?: return
        // A second pause while paused is ignored, so the first pause start time is kept.
        if (paused) return
        current.pause()
        pauseStartMillis = System.currentTimeMillis()
        paused = true
    }

    /** Ends the recording and hands back its file, which (unlike reset) is kept. */
    fun stop(): File? {
        val file = outputFile
        // This must be read while the recorder and start time are still set; later lines clear
        // them.
        lastDurationSeconds = getElapsedSeconds()
        runCatching { recorder?.stop() }
        runCatching { recorder?.release() }
        runCatching { stopBluetoothRouting() }
        recorder = null
        outputFile = null
        startTimeMillis = 0L
        paused = false
        return file
    }

    fun resume() {
        val current = recorder ?: return
        if (!paused) return
        current.resume()
        // The guard skips adding time when no pause start was recorded.
        if (pauseStartMillis > 0) {
            // For example, a pause at 10,000 ms and a resume at 15,000 ms add 5,000 ms to the
            // paused total.
            pausedDurationMillis += System.currentTimeMillis() - pauseStartMillis
        }
        pauseStartMillis = 0L
        paused = false
    }

    fun reset() {
        runCatching { recorder?.stop() }
        runCatching { recorder?.release() }
        runCatching { stopBluetoothRouting() }
        recorder = null
        startTimeMillis = 0L
        pauseStartMillis = 0L
        pausedDurationMillis = 0L
        paused = false
        // Unlike stop, reset discards the recording file.
        outputFile?.delete()
        outputFile = null
        lastDurationSeconds = 0
    }

    fun getElapsedMillis(): Long {
        if (startTimeMillis <= 0) return 0L
        // While paused, the clock stops at the pause start. With a start at 0, a 5,000 ms paused
        // total and now at 20,000, the result is 15,000 ms.
        val now = if (paused && pauseStartMillis > 0L) pauseStartMillis else System.currentTimeMillis()
        return (now - startTimeMillis - pausedDurationMillis)
    }

    fun routeToBluetooth(preferredInput: MicSource) {
        // Routing is changed only when Bluetooth input is requested.
        if (preferredInput != MicSource.BLUETOOTH) return
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On API 31 and later, an available SCO communication device is chosen; if none is
                // found, nothing is changed.
                val bluetoothMic = audioManager.availableCommunicationDevices
                    .firstOrNull { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }
                if (bluetoothMic != null) {
                    audioManager.setCommunicationDevice(bluetoothMic)
                }
            } else {
                // Older versions switch to communication mode and turn on SCO; failures are
                // swallowed and recording falls back to the default route.
                audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                audioManager.startBluetoothSco()
                audioManager.isBluetoothScoOn = true
            }
        }
    }

    /**
     * Runs from stop, reset and a failed start even when no routing was set up, so it must
     * tolerate having nothing to undo.
     */
    fun stopBluetoothRouting() {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                audioManager.clearCommunicationDevice()
            } else {
                audioManager.isBluetoothScoOn = false
                audioManager.stopBluetoothSco()
                // The audio mode returns to normal after SCO is turned off.
                audioManager.mode = AudioManager.MODE_NORMAL
            }
        }
    }
}
