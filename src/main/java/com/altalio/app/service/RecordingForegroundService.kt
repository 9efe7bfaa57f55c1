/*
 * Keeps audio recording alive as a foreground service of microphone type. Each start command
 * rebuilds the low-importance channel and the ongoing notification and re-enters the foreground.
 * The intent is never read, and nothing in this service stops it.
 */
package com.altalio.app.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.storage.pickLocalizedText
import com.altalio.app.R

class RecordingForegroundService : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists only updates its name, so repeating this on every
        // start command is harmless and picks up the current localized label.
        nm.createNotificationChannel(
            NotificationChannel(
                "active_recording",
                pickLocalizedText("正在录音", "Recording"),
                NotificationManager.IMPORTANCE_LOW,
            )
        )
        val notif = NotificationCompat.Builder(this, "active_recording").apply {
            setSmallIcon(android.R.drawable.ic_btn_speak_now)
            setContentTitle(getString(R.string.notif_recording_title))
            setContentText(getString(R.string.notif_recording_text))
            setOngoing(true)
            setPriority(NotificationCompat.PRIORITY_LOW)
        }.build()
        startForeground(
            4107,
            notif,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE,
        )
        // START_STICKY lets the system recreate the service after it is killed. Because the intent
        // is ignored, a redelivery with a null intent still shows the notification again.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
