/*
 * Exports a note's audio to a file and offers it for sharing, reporting progress through a shared
 * status string. The download runs on the IO dispatcher, and any failure goes to showErrorMessage
 * with the same status state.
 */
package app.ui.notes

import android.content.Context
import androidx.compose.runtime.MutableState
import app.audio.AudioDownloadTask
import app.audio.ExportAudioSource
import app.util.showErrorMessage
import app.storage.authToken
import app.storage.pickLocalizedText
import app.util.shareAudioFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

private class AudioExportTask(
    private val context: Context,
    private val status: MutableState<String>,
    private val request: ExportAudioSource
) {
    suspend fun run(scope: CoroutineScope) {
        status.value = pickLocalizedText(context, "正在准备音频文件...", "Preparing audio file...")
        runCatching {
            // Falls back to internal storage when external storage returns null; in both cases the
            // file lands in an audio subfolder.
            val directory = File(context.getExternalFilesDir("exports") ?: context.filesDir, "audio")
            withContext(Dispatchers.IO) {
                AudioDownloadTask(directory, request, context, authToken).execute()
            }
        }.onSuccess { file ->
            status.value = pickLocalizedText(context, "音频已导出", "Audio exported")
            // Sharing is caught on its own, so a share error keeps the exported status instead of
            // reporting an export failure.
            runCatching {
                shareAudioFile(context, file)
            }
        }.onFailure { error ->
            context.showErrorMessage("音频导出失败，请稍后再试", "Audio export failed. Try again later.", error.message, status)
        }
    }
}
