/*
 * Supplies what a lazy device list needs for each index: IndexedKey turns an index into a key
 * through keySelector, and SessionItemContent draws the row at that index. Both read the same
 * untyped items list, so the index must be in range, and for rows the element must be a DeviceDto
 * or the cast throws. A row's button launches disconnectDevice in the screen's scope and hands it
 * the screen's devices and message states.
 */
package app.devices.list

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.data.repository.NoteRepository
import app.devices.ui.DeviceInfoContent
import app.devices.ui.disconnectDevice
import app.util.ComposeComponents
import com.altalio.app.data.model.DeviceDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Lazy-list key of the item at an index: keySelector applied to items[index]. */
class IndexedKey(val kind: Int, val keySelector: (Any?) -> Any, val items: List<*>) : (Int) -> Any {
    /**
     * An index outside items throws from List.get; keySelector receives the element as Any?, so a
     * null element reaches it unchanged.
     */
    override fun invoke(index: Int): Any = keySelector(items[index])
}

/**
 * One row of the device list: the device card and a button, labelled [label], that disconnects it.
 * [devices] and [message] are the screen's list and message states.
 */
class SessionItemContent(
    val items: List<*>,
    val scope: CoroutineScope,
    val repository: NoteRepository,
    val label: String,
    val context: Context,
    val devices: MutableState<Any?>,
    val message: MutableState<Any?>,
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content(index: Int) {
        val device = items[index] as DeviceDto
        // Remembered per row: the card shows busy only while this holds the row's own device id,
        // and the button is enabled only while it is null.
        val busyId = remember { mutableStateOf<String?>(null) }
        Surface(shape = RoundedCornerShape(16.dp), color = ComposeComponents.cardColor(), modifier = Modifier.fillMaxWidth()) {
            Column {
                DeviceInfoContent(device, true, {}, busyId.value == device.id)
                OutlinedButton(
                    onClick = {
                        scope.launch {
                            // The unchecked casts hold only if the screen passes states that
                            // really carry a String? and a List<DeviceDto>; the two
                            // mutableStateOf(false) arguments are new on each click and nothing
                            // here reads them.
                            disconnectDevice(
                                device, busyId, repository, context, message as MutableState<String?>,
                                mutableStateOf(false), devices as MutableState<List<DeviceDto>>, mutableStateOf(false),
                            )
                        }
                    },
                    enabled = busyId.value == null,
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
                ) { Text(label) }
            }
        }
    }
}
