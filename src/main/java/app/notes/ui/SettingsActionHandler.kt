/*
 * Applies one settings action chosen by kind and reports the outcome through stateSink. Kind 0 and
 * the default branch update an AppSettings state and the app_settings preferences. Kind 1 passes
 * the topic to AppSettings.setHomeTopicFilter, kind 2 caches a picked image, and kind 3 starts the
 * recording service from an activity result. Kind 4 returns a callback built over the same context
 * and state.
 */
package app.notes.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import app.callbacks.ContextStateCallback
import app.effects.EffectHooks
import app.util.SyncScheduler
import app.storage.AppSettings
import app.storage.MediaHelper
import com.altalio.app.R
import com.altalio.app.service.ProjectionRecordingForegroundService

internal class SettingsActionHandler(
    private val kind: Int,
    private val context: Context,
    private val stateSink: MutableState<Any?>
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val unit = Unit
        val state = stateSink
        val ctx = context
        when (kind) {
            0 -> {
                val newScope = p1 as String
                state.value = newScope
                AppSettings.homeNoteScopeState.value = newScope
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so there is no result to check.
                ctx.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit()
                    .putString("home_note_scope", newScope).apply()
                return unit
            }
            1 -> {
                val topic = p1 as String?
                state.value = topic
                // A null topic reaches stateSink as null but is saved as an empty string.
                AppSettings.setHomeTopicFilter(ctx, topic ?: "")
                return unit
            }
            2 -> {
                val uri = p1 as Uri?
                if (uri != null) {
                    // A failed copy sets stateSink to null rather than keeping an earlier value. A
                    // null uri leaves stateSink untouched.
                    state.value = runCatching {
                        MediaHelper.copyUriToCache(ctx, uri, "img_pick", "jpg")
                    }.getOrNull()
                }
                return unit
            }
            3 -> {
                val result = p1 as ActivityResult
                val resultCode = result.resultCode
                // -1 is Activity.RESULT_OK. Only an OK result that carries data starts the
                // service, with the code and the data Intent passed as extras; every other case
                // falls through to the denied message.
                if (resultCode == -1) {
                    val data = result.data
                    if (data != null) {
                        state.value = ctx.getString(R.string.internal_audio_recording_started)
                        val intent = Intent(
                            ctx,
                            ProjectionRecordingForegroundService::class.java
                        )
                        intent.setAction("com.altalio.app.action.INTERNAL_AUDIO_START")
                        intent.putExtra("result_code", resultCode)
                        intent.putExtra("result_data", data)
                        ContextCompat.startForegroundService(ctx, intent)
                        return unit
                    }
                }
                state.value = ctx.getString(R.string.internal_audio_permission_denied)
                return unit
            }
            4 -> {
                EffectHooks.onStart()
                return ContextStateCallback(ctx, 12, state)
            }
            else -> {
                val enabled = p1 as Boolean
                val booleanValue = enabled
                AppSettings.syncWifiOnlyState.value = enabled
                ctx.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit()
                    .putBoolean("sync_wifi_only", booleanValue).apply()
                // enqueuePeriodicSync runs only after both the state and the preference hold the
                // new value.
                SyncScheduler.enqueuePeriodicSync(ctx)
                val message =
                    ctx.getString(if (booleanValue) R.string.sync_interval_wifi_only_enabled else R.string.sync_interval_wifi_only_disabled)
                state.value = message
                return unit
            }
        }
    }
}
