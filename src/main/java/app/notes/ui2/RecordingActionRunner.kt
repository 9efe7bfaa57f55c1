/*
 * Maps an action code to a recording command: 0 and 4 toggle pause, and 1 stops. Code 2 starts and
 * 3 stops the RecordingForegroundService through the app context, and any other code resets the
 * view model.
 */
package app.notes.ui2

import android.content.Intent
import androidx.core.content.ContextCompat
import com.altalio.app.service.RecordingForegroundService

class RecordingActionRunner(
    private val viewModel: RecordingViewModel,
    private val action: Int
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> viewModel.togglePause()
            1 -> viewModel.stopRecording()
            // ContextCompat picks the start call that suits the API level.
            2 -> ContextCompat.startForegroundService(
                viewModel.appContext,
                Intent(viewModel.appContext, RecordingForegroundService::class.java)
            )
            3 -> viewModel.appContext.stopService(
                Intent(viewModel.appContext, RecordingForegroundService::class.java)
            )
            4 -> viewModel.togglePause()
            else -> viewModel.reset()
        }
    }
}
