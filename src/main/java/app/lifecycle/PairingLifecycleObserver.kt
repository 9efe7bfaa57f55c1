package app.lifecycle

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import app.util.toFriendlyMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Reloads the device list into [devices] each time the devices screen resumes, so a device paired
 * on another phone meanwhile shows up; a failure goes to [message].
 */
class PairingLifecycleObserver(
    val scope: CoroutineScope,
    val repository: NoteRepository,
    val devices: MutableState<Any?>,
    val context: Context,
    val message: MutableState<Any?>,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_RESUME) return
        scope.launch {
            runCatching { repository.api.devices() }
                .onSuccess { response -> response.data?.let { devices.value = it.items } }
                .onFailure { message.value = it.message.toFriendlyMessage(pickLocalizedText(context, "设备列表读取失败", "Could not load devices")) }
        }
    }
}
