/*
 * Records audio the device is playing, taken through a MediaProjection passed in by the caller,
 * into a 16-bit stereo 44.1 kHz WAV file under filesDir/recordings. start writes a blank header,
 * builds an AudioRecord limited to media, game and unknown usages, and hands it with this recorder
 * to a background AudioCaptureRunnable thread. stop ends capture and rewrites the header from
 * dataBytes. The flag, record, thread, file and byte count are shared state, so stop only has work
 * to do after start.
 */
package app.storage

import capture.AudioCaptureRunnable
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioPlaybackCaptureConfiguration
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 内录：通过 MediaProjection 把"设备正在播放的声音"（不含麦克风）录成 WAV。
 * MediaProjection 由调用方传入，本类只负责 record/stop 与 PCM→WAV。
 */
internal class InternalAudioRecorder(private val context: Context) {
    /**
     * Volatile, so the change to false in stop is visible across threads.
     */
    @Volatile var recording = false
    private var audioRecord: AudioRecord? = null
    private var recordingThread: Thread? = null
    var outputFile: File? = null
    /**
     * Counts the PCM bytes after the header; stop writes it into both length fields, so it must
     * match what was appended to the file.
     */
    var dataBytes = 0L

    fun start(projection: MediaProjection): File {
        // Calling start again during a recording returns the file already in use and does not open
        // a new one.
        if (recording) return outputFile
            ?: throw IllegalStateException("Internal audio recorder is already running")

        val dir = File(context.filesDir, "recordings").apply { mkdirs() }
        val output = File(dir, "internal_${System.currentTimeMillis()}.wav")
        // 先写一个 44 字节头占位，stop 时回填 WAV 头。
        FileOutputStream(output).use { it.write(ByteArray(WAV_HEADER_SIZE)) }

        val format = AudioFormat.Builder()
            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
            .setSampleRate(SAMPLE_RATE)
            .setChannelMask(AudioFormat.CHANNEL_IN_STEREO)
            .build()
        // The buffer is raised to at least 88200 bytes; the AudioRecord itself gets twice this
        // size.
        val minBuffer = AudioRecord.getMinBufferSize(
            SAMPLE_RATE,
            AudioFormat.CHANNEL_IN_STEREO,
            AudioFormat.ENCODING_PCM_16BIT
        ).let { if (it < 88200) 88200 else it }

        val config = AudioPlaybackCaptureConfiguration.Builder(projection)
            .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
            .addMatchingUsage(AudioAttributes.USAGE_GAME)
            .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
            .build()
        val record = AudioRecord.Builder()
            .setAudioPlaybackCaptureConfig(config)
            .setAudioFormat(format)
            .setAudioSource(MediaRecorder.AudioSource.DEFAULT)
            .setBufferSizeInBytes(minBuffer * 2)
            .build()

        dataBytes = 0L
        outputFile = output
        audioRecord = record
        // All fields are in place before startRecording and the thread launch, so the capture
        // thread sees a complete setup.
        recording = true
        record.startRecording()
        recordingThread = Thread(
            AudioCaptureRunnable(minBuffer, output, this, record)
        ).apply { name = "internal-audio-recorder"; start() }
        return output
    }

    fun stop(): File? {
        val output = outputFile
        // The flag is cleared before the record stops; each teardown step is wrapped so one
        // failure does not skip the others, and the join waits at most 1.5 s.
        recording = false
        runCatching { audioRecord?.stop() }
        runCatching { recordingThread?.join(1500) }
        runCatching { audioRecord?.release() }
        audioRecord = null
        recordingThread = null

        // 回填 WAV 头部，包括两个长度字段（RIFF chunk size / data chunk size）。
        if (output != null && output.exists()) {
            RandomAccessFile(output, "rw").use { raf ->
                val totalDataLen = dataBytes + 36
                raf.seek(0)
                raf.writeBytes("RIFF")
                raf.writeIntLE(totalDataLen.toInt())
                raf.writeBytes("WAVE")
                raf.writeBytes("fmt ")
                raf.writeIntLE(16)
                raf.writeShortLE(1) // PCM
                raf.writeShortLE(CHANNELS)
                raf.writeIntLE(SAMPLE_RATE)
                // Byte rate is 44100 × 2 × 16 / 8 = 176400; the block align that follows is 2 × 16
                // / 8 = 4 bytes per frame.
                raf.writeIntLE(SAMPLE_RATE * CHANNELS * BITS_PER_SAMPLE / 8)
                raf.writeShortLE(CHANNELS * BITS_PER_SAMPLE / 8)
                raf.writeShortLE(BITS_PER_SAMPLE)
                raf.writeBytes("data")
                raf.writeIntLE(dataBytes.toInt())
            }
        }
        return output
    }

    private fun java.io.RandomAccessFile.writeIntLE(value: Int) {
        write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array())
    }

    private fun java.io.RandomAccessFile.writeShortLE(value: Int) {
        write(ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(value.toShort()).array())
    }

    companion object {
        const val SAMPLE_RATE = 44100
        const val CHANNELS = 2
        const val BITS_PER_SAMPLE = 16
        const val WAV_HEADER_SIZE = 44
    }
}
