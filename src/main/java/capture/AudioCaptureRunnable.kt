/*
 * Runs on a capture thread. It reads PCM from the AudioRecord into a buffer of bufferSize bytes
 * and appends each chunk to the file while recorder.recording stays true. Every written byte is
 * counted in dataBytes. The stream opens in append mode, so the file's earlier content is kept.
 */
package capture

import android.media.AudioRecord
import app.storage.InternalAudioRecorder
import java.io.File
import java.io.FileOutputStream

/** The capture thread: appends the PCM that [record] delivers to [output] while [recorder] is recording. */
internal class AudioCaptureRunnable(
    private val bufferSize: Int,
    private val output: File,
    private val recorder: InternalAudioRecorder,
    private val record: AudioRecord,
) : Runnable {
    override fun run() {
        val buffer = ByteArray(bufferSize)
        FileOutputStream(output, true).use { stream ->
            while (recorder.recording) {
                val read = record.read(buffer, 0, buffer.size)
                if (read > 0) {
                    stream.write(buffer, 0, read)
                    recorder.dataBytes += read
                } else if (read < 0) {
                    break
                }
            }
        }
    }
}
