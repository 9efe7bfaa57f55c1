package app.storage

import android.content.Context
import app.util2.ApiServiceFactory
import com.altalio.app.data.model.ClientEventRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The process-wide start that AltaLioApplication runs once the privacy policy is accepted: uncaught
 * exceptions and the errors that MediaHelper logs are sent to the backend as client events.
 */
object AppBootstrap {
    @JvmField
    val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun initialize(context: Context) {
        AppContextHolder.appContext = context.applicationContext
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // A second call keeps the one reporting handler instead of wrapping it again.
        if (previous !is CrashReportingExceptionHandler) {
            Thread.setDefaultUncaughtExceptionHandler(CrashReportingExceptionHandler(previous))
        }
        MediaHelper.logSink = LogReporter()
    }

    /**
     * Sends one client event; a failed send is dropped.
     */
    @JvmStatic
    fun reportError(level: String, event: String, message: String, stack: String?) {
        appScope.launch {
            runCatching {
                ApiServiceFactory.create().clientEvent(
                    ClientEventRequest(level, event, message, stack?.let { mapOf("stack" to it) }.orEmpty())
                )
            }
        }
    }
}
