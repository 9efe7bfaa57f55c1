/*
 * Exports an audio file into app storage and then optionally shares it, reporting each stage
 * through the shared status state. execute first posts a "preparing" message, then picks the
 * exports folder, reads the auth token and runs AudioDownloadTask on the IO dispatcher. The file
 * that task returns drives the success message and the share step. Any exception goes to
 * showFailure instead.
 */
package app.audio

import android.content.Context
import androidx.compose.runtime.MutableState
import app.storage.pickLocalizedText
import app.storage.authToken
import app.util.showErrorStatus as showFailure
import app.util2.shareAudioFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class ExportAudioAction(
    private val context: Context,
    private val statusState: MutableState<String>,
    private val audioSource: ExportAudioSource,
    private val shareAfterExport: Boolean
) {
    suspend fun   execute() {
        statusState.value = pickLocalizedText(context, "正在准备音频文件...", "Preparing audio file...")
        runCatching {
            // getExternalFilesDir returns null when external storage is unavailable, so internal
            // filesDir is the fallback.
            val dir = context.getExternalFilesDir("exports") ?: context.filesDir
            val file = File(dir, "audio")
            val token = authToken
            withContext(Dispatchers.IO) {
                app.audio.AudioDownloadTask(file, audioSource, context, token).execute()
            }
        }.onSuccess { audioFile ->
            statusState.value = pickLocalizedText(context, "音频已导出：${audioFile.absolutePath}", "Audio exported: ${audioFile.absolutePath}")
            // Share errors are swallowed, so a failed share never replaces the "exported" status.
            runCatching { shareAudioFile(context, audioFile, shareAfterExport) }
        }.onFailure { t ->
            showFailure(context, "音频导出失败，请稍后再试", "Audio export failed. Try again later.", t.message, statusState)
        }
    }
}
