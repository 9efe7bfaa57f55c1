/*
 * Reads a QR code from a picked image and hands its text to the shared scan handling. The decode
 * runs on the IO dispatcher. A null or blank result resets the ready, parsing and scanning flags
 * with a localized "no QR code" message and stops. Any other text goes to handleScanResult, with
 * every flag and callback passed through unchanged.
 */
package app.scan

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import app.util2.handleScanResult
import app.util2.resetScanState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun decodeImageAction(
    context: Context,
    uri: Uri,
    ready: MutableState<Boolean>,
    parsing: MutableState<Boolean>,
    scanning: MutableState<Boolean>,
    onLocalMode: (String) -> Unit,
    onPendingLink: (String) -> Unit,
    onPendingContent: (String) -> Unit,
    scope: CoroutineScope,
    auth: MutableState<Boolean>,
    api: NoteRepository,
    onRequireAuth: () -> Unit,
    onError: (String) -> Unit,
) {
    // 在后台线程中解码图片。
    val value = withContext(Dispatchers.IO) { decodeImageJob(context, uri) }
    // Null and whitespace-only results both count as no code found.
    if (value.isNullOrBlank()) {
        val message = pickLocalizedText(context, "这张图片没有识别到二维码", "No QR code was found in this image")
        resetScanState(ready, parsing, scanning, message)
        return
    }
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
        content = value
    )
}
