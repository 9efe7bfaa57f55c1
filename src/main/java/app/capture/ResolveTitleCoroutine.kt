/*
 * When no title is set, reads the picked file's text into the title and its extension-trimmed name
 * into the status. Read failures are logged and shown as an error.
 */
package app.capture

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.storage.MediaHelper
import com.altalio.app.R
import kotlinx.coroutines.CoroutineScope

internal suspend fun resolveTitleCoroutine(id: CoroutineScope, selectedFileUri: Uri?, noteTitle: MutableState<String>, ctx: Context, captureStatus: MutableState<String>, captureError: MutableState<String>) {
    // A null uri ends the call with nothing changed.
    val uri = selectedFileUri ?: return
    if (!noteTitle.value.isBlank()) {
        return
    }
    runCatching { MediaHelper.readTextFromUri(ctx, uri) }.onSuccess { body ->
        noteTitle.value = body
        val displayName = MediaHelper.getDisplayName(ctx, uri)
        // Drops the last extension, so a.b.txt becomes a.b, while a name without a dot stays
        // whole.
        captureStatus.value = displayName.substringBeforeLast('.', displayName)
        captureError.value = ctx.getString(R.string.capture_ready_tip)
    }.onFailure { e ->
        val tag = ctx.getString(R.string.capture_failed)
        MediaHelper.logError(tag, e)
        captureError.value = MediaHelper.toUserErrorMessage(ctx, e, ctx.getString(R.string.capture_failed))
    }
}
