package app.recorder

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.capture.EventBus
import app.capture.RecordingFailed
import app.capture.RecordingStarted
import app.capture.RecordingStopped
import com.altalio.app.service.ProjectionRecordingForegroundService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.io.File

/** Starts and stops the device-audio capture service and follows its events for the screen. */
object ScreenRecorder {
    /** Whether a capture runs, and the file of the one that last stopped. */
    data class State(val isRecording: Boolean = false, val outputFile: File? = null)

    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> get() = mutableState

    init {
        EventBus.subscribe { event ->
            when (event) {
                is RecordingStarted -> mutableState.value = State(isRecording = true)
                is RecordingStopped -> mutableState.value = State(false, event.audioPath?.let(::File))
                is RecordingFailed -> mutableState.value = State()
            }
        }
    }

    /** Hands the screen-capture consent ([resultCode], [data]) to the service, which starts capturing. */
    fun start(context: Context, resultCode: Int, data: Intent) {
        mutableState.value = State()
        val intent = Intent(context, ProjectionRecordingForegroundService::class.java)
            .setAction(ProjectionRecordingForegroundService.ACTION_START)
            .putExtra("result_code", resultCode)
            .putExtra("result_data", data)
        ContextCompat.startForegroundService(context, intent)
    }

    fun stop(context: Context) {
        context.startService(Intent(context, ProjectionRecordingForegroundService::class.java).setAction(ProjectionRecordingForegroundService.ACTION_STOP))
    }
}
