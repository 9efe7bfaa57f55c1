package app.capture

import android.content.Intent
import android.media.projection.MediaProjection
import android.os.Build
import com.altalio.app.service.ProjectionRecordingForegroundService
import java.util.concurrent.CopyOnWriteArrayList

/** The device-audio capture service's events, delivered to every subscriber as they are posted. */
object EventBus {
    private val listeners = CopyOnWriteArrayList<(Any) -> Unit>()

    fun subscribe(listener: (Any) -> Unit) {
        listeners.add(listener)
    }

    fun post(event: Any) = listeners.forEach { it(event) }
}

/** The service has been asked to capture and holds the foreground. */
object InternalAudioRequested

data class RecordingStarted(val startedAtMillis: Long)

data class RecordingStopped(val audioPath: String?, val durationSeconds: Int)

data class RecordingFailed(val message: String)

object IntentExtras {
    /** The screen-capture consent that the starter put under "result_data". */
    fun getResultData(intent: Intent): Intent? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra("result_data", Intent::class.java)
        else @Suppress("DEPRECATION") intent.getParcelableExtra("result_data")
}

/** When the system ends the projection, the service stops the capture as if asked to. */
class ProjectionCallback(private val service: ProjectionRecordingForegroundService) : MediaProjection.Callback() {
    override fun onStop() {
        service.startService(Intent(service, ProjectionRecordingForegroundService::class.java).setAction(ProjectionRecordingForegroundService.ACTION_STOP))
    }
}
