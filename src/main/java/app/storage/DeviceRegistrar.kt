/*
 * Sends a device-registration request in the background, at most once per ten minutes unless
 * forced. The request carries the joined manufacturer and model, a fixed platform and version, and
 * a phone-or-tablet type taken from the screen's smallest width.
 */
package app.storage

import android.content.Context
import android.os.Build
import app.util2.ApiServiceFactory
import com.altalio.app.data.model.DeviceRegisterRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object DeviceRegistrar {
    val scope = CoroutineScope(SupervisorJob().plus(Dispatchers.IO))

    @Volatile
    var lastRegisterMillis = 0L

    fun registerDeviceIfNeeded(context: Context, force: Boolean) {
        // Only the application context is captured by the coroutine, so a passed-in activity is
        // not held.
        val appContext = context.applicationContext
        if (authToken.isNullOrBlank()) return

        val now = System.currentTimeMillis()
        // Example: registered at 0 ms, called again at 300000 ms without force, so it returns;
        // 600000 ms is the cutoff.
        if (!force && now - lastRegisterMillis < 10 * 60 * 1000L) return

        // Set before launching, so a failed request still counts toward the throttle.
        lastRegisterMillis = now
        scope.launch {
            runCatching { ApiServiceFactory.create().registerDevice(buildDeviceRequest(appContext)) }
        }
    }

    fun buildDeviceRequest(context: Context): DeviceRegisterRequest {
        val rawName = listOf(Build.MANUFACTURER, Build.MODEL).joinToString(" ")
            .replace(Regex("\\s+"), " ")
            .trim()
        val name = rawName.ifBlank { "Android" }
        val smallestWidth = context.resources.configuration.smallestScreenWidthDp
        // A smallest width of 600 dp or more counts as a tablet; 411 gives "phone".
        val deviceType = if (smallestWidth >= 600) "tablet" else "phone"
        return DeviceRegisterRequest(
            name,
            "android",
            "1.1.0",
            null,
            deviceType
        )
    }
}
