/*
 * Runs an internal-audio recording inside a foreground service: an ACTION_START intent that
 * carries a screen-capture consent result becomes a MediaProjection, which is handed to an
 * InternalAudioRecorder, and ACTION_STOP or destruction ends the recording. Outcomes reach the
 * rest of the app only through EventBus posts: InternalAudioRequested, then RecordingStarted,
 * RecordingStopped or RecordingFailed. recorder and mediaProjection are the shared state, and both
 * are set only after a successful start. stopRecording returns early once recorder is null, so a
 * repeated stop posts nothing. An intent with any other action, or none, just stops the service.
 */
package com.altalio.app.service

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import app.capture.EventBus
import app.capture.IntentExtras
import app.capture.InternalAudioRequested
import app.capture.ProjectionCallback
import app.capture.RecordingFailed
import app.capture.RecordingStarted
import app.capture.RecordingStopped
import app.storage.InternalAudioRecorder
import com.altalio.app.R

class ProjectionRecordingForegroundService : Service() {

    /**
     * Non-null only between a successful start and the next stop; stopRecording uses it as the
     * marker of a live recording.
     */
    private var recorder: InternalAudioRecorder? = null
    private var mediaProjection: MediaProjection? = null
    /**
     * Wall-clock start time; stopRecording uses it to compute the reported duration.
     */
    private var startTimeMillis = 0L
    /**
     * One callback instance is kept so that releaseProjection unregisters the same object that was
     * registered.
     */
    private val projectionCallback = ProjectionCallback(this)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START -> {
                val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                nm.createNotificationChannel(
                    NotificationChannel("internal_audio_capture", getString(R.string.internal_audio_notification_channel_name), NotificationManager.IMPORTANCE_LOW)
                )
                val notif = NotificationCompat.Builder(this, "internal_audio_capture").apply {
                    setSmallIcon(android.R.drawable.ic_btn_speak_now)
                    setContentTitle(getString(R.string.internal_audio_notification_channel_name)); setContentText(getString(R.string.internal_audio_recording_active_body)); setOngoing(true); setPriority(NotificationCompat.PRIORITY_LOW)
                }.build()
                // The media-projection foreground type is entered before getMediaProjection below,
                // because recent Android versions refuse a projection unless such a foreground
                // service is already running.
                startForeground(4108, notif, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
                EventBus.post(InternalAudioRequested)

                // intent is non-null here because its action matched ACTION_START. A missing
                // result_code defaults to RESULT_CANCELED, so an intent without a consent result
                // fails the check below.
                val resultCode = intent!!.getIntExtra("result_code", Activity.RESULT_CANCELED)
                // From API 33 the result Intent is read through IntentExtras; older versions use
                // the deprecated untyped getParcelableExtra.
                val data: Intent? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    IntentExtras.getResultData(intent) as Intent?
                } else {
                    @Suppress("DEPRECATION") intent.getParcelableExtra<Intent>(KEY_RESULT_DATA)
                }
                if (resultCode != Activity.RESULT_OK || data == null) {
                    stopWithError(getString(R.string.internal_audio_projection_cancelled))
                    return START_NOT_STICKY
                }

                val projectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                // runCatching turns an exception from getMediaProjection into null, so a rejected
                // token takes the same error path as a null return.
                val projection = runCatching { projectionManager.getMediaProjection(resultCode, data) }.getOrNull()
                if (projection == null) {
                    stopWithError(getString(R.string.internal_audio_projection_cancelled))
                    return START_NOT_STICKY
                }
                projection.registerCallback(projectionCallback, Handler(Looper.getMainLooper()))
                mediaProjection = projection

                val newRecorder = InternalAudioRecorder(applicationContext)
                // The return inside onFailure leaves onStartCommand, so recorder and
                // startTimeMillis are set only when start succeeds.
                runCatching { newRecorder.start(projection) }
                    .onFailure { throwable ->
                        stopWithError(throwable.message ?: getString(R.string.internal_audio_start_failed))
                        return START_NOT_STICKY
                    }
                recorder = newRecorder
                startTimeMillis = System.currentTimeMillis()
                EventBus.post(RecordingStarted(startTimeMillis))
            }
            // stopRecording posts RecordingStopped only if a recording is live, and the service is
            // stopped either way.
            ACTION_STOP -> {
                stopRecording()
                stopForegroundService()
            }
            else -> stopForegroundService()
        }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        // Covers destruction without ACTION_STOP, so a live recording is still finished and its
        // RecordingStopped event posted.
        if (recorder != null) {
            stopRecording()
        }
        super.onDestroy()
    }

    private fun stopRecording() {
        val activeRecorder = recorder ?: return
        recorder = null
        // A failing stop yields a null file, and RecordingStopped is still posted with a null
        // audioPath.
        val file = runCatching { activeRecorder.stop() }.getOrNull()
        releaseProjection()
        // Whole seconds, rounded down, with a floor of 1: a 400 ms recording gives 0, which
        // becomes 1, and 61500 ms gives 61.
        val durationSeconds = ((System.currentTimeMillis() - startTimeMillis) / 1000).toInt().coerceAtLeast(1)
        EventBus.post(RecordingStopped(audioPath = file?.absolutePath, durationSeconds = durationSeconds))
    }

    private fun stopWithError(message: String) {
        // When a recorder is live, it is stopped, any partial file is deleted, and its outputFile
        // and dataBytes are reset. Every failure inside is swallowed, so the cleanup and the
        // RecordingFailed post below still run.
        recorder?.let { failedRecorder ->
            runCatching {
                val partial = failedRecorder.stop()
                runCatching { partial?.delete() }
                failedRecorder.outputFile = null
                failedRecorder.dataBytes = 0L
            }
        }
        recorder = null
        releaseProjection()
        EventBus.post(RecordingFailed(message))
        stopForegroundService()
    }

    private fun releaseProjection() {
        // Each step is guarded on its own, so a failed unregister does not skip stopping the
        // projection.
        runCatching { mediaProjection?.unregisterCallback(projectionCallback) }
        runCatching { mediaProjection?.stop() }
        mediaProjection = null
    }

    private fun stopForegroundService() {
        // A failure in stopForeground is ignored so that stopSelf is still reached.
        runCatching { stopForeground(STOP_FOREGROUND_REMOVE) }
        stopSelf()
    }

    companion object {
        private const val KEY_RESULT_DATA = "result_data"
        const val ACTION_START = "com.altalio.app.action.INTERNAL_AUDIO_START"
        const val ACTION_STOP = "com.altalio.app.action.INTERNAL_AUDIO_STOP"
    }
}
