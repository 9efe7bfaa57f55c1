/*
 * Waits 260 milliseconds and then passes the scanned payload's text to handleScanResult,
 * forwarding the flags, scope, repository and callbacks unchanged. Only the payload's text is used
 * here; its points are ignored.
 */
package app.scan

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.util2.handleScanResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun scheduledSendAction(
    payload: ChatUiState,
    ready: MutableState<Boolean>,
    parsing: MutableState<Boolean>,
    scanning: MutableState<Boolean>,
    onLocalMode: (String) -> Unit,
    onPendingLink: (String) -> Unit,
    onPendingContent: (String) -> Unit,
    context: Context,
    scope: CoroutineScope,
    auth: MutableState<Boolean>,
    api: NoteRepository,
    onRequireAuth: () -> Unit,
    onError: (String) -> Unit,
) {
    // 短暂延迟后再处理扫描结果。
    delay(260)
    // If the calling coroutine is cancelled during the delay, this call is never reached.
    handleScanResult(
        context = context,
        ready = ready,
        scanning = scanning,
        scope = scope,
        auth = auth,
        parsing = parsing,
        api = api,
        onRequireAuth = onRequireAuth,
        onLocalMode = onLocalMode,
        onPendingLink = onPendingLink,
        onPendingContent = onPendingContent,
        onError = onError,
        content = payload.text
    )
}
