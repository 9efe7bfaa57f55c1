/*
 * Calls onDismiss 1.5 seconds after a Success state; the state is not checked again after the
 * delay.
 */
package app.scan

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun autoDismissAction(
    state: MutableState<ScanState>,
    onDismiss: () -> Unit,
) {
    if (state.value is ScanState.Success) {
        // 成功页停留 1.5 秒后自动关闭。
        delay(1500)
        onDismiss()
    }
}
