/*
 * Handles the first QR detection from a live scanner. It latches a shared flag so later detections
 * are ignored, stops scanning, stores the raw value and a processing status, then launches
 * handleScanResult in the given scope. The same MutableState objects and callbacks are passed on,
 * so handleScanResult works on exactly the state this handler set.
 */
package app.scan

import app.data.repository.NoteRepository
import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.locale.resolveLocalized

internal class LiveDetectionHandler(
    private val context: Context,
    private val scope: CoroutineScope,
    private val handled: MutableState<Boolean>,
    private val scanning: MutableState<Boolean>,
    private val result: MutableState<String?>,
    private val status: MutableState<String>,
    private val onScanned: (String) -> Unit,
    private val onFailed: (String) -> Unit,
    private val onDetected: (ScanDetectedFrame?) -> Unit,
    private val api: NoteRepository,
    private val onDone: () -> Unit,
    private val onClose: (silent: Boolean) -> Unit
) : (QrScanDetection) -> Unit {
    override fun invoke(detection: QrScanDetection) {
        // While handled stays true, every further detection is dropped. Nothing in this class sets
        // it back to false.
        if (handled.value) {
            return
        }
        // The flag is set synchronously, before the coroutine starts, so a detection that arrives
        // while processing is still pending is rejected.
        handled.value = true
        scanning.value = false
        result.value = detection.rawValue
        status.value = resolveLocalized(context, "已识别，正在处理…", "QR recognized, processing…")
        // The UI state above is already updated when this launch returns; the network work and the
        // callbacks run later in scope.
        scope.launch {
            handleScanResult(
                context = context,
                detection = detection,
                api = api,
                onScanned = onScanned,
                onFailed = onFailed,
                onDetected = onDetected,
                onDone = onDone,
                onClose = onClose,
                scope = scope,
                handled = handled,
                scanning = scanning,
                result = result,
                status = status
            )
        }
    }
}
