/*
 * Writes a note to a file through NoteRepository.exportNote, optionally shares it, and reports the
 * path or a friendly error in the status state.
 */
package app.audio

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.util.toFriendlyMessage
import app.util2.shareFile
import com.altalio.app.R

class ExportFileAction(
    private val exporter:  NoteRepository,
    private val fileName: String,
    private val title: String,
    private val context: Context,

    private val statusState:  MutableState<String>,
    private val shareAfterExport:  Boolean
) {
    suspend fun   execute() {
        runCatching {
            // When external storage is unavailable, the null result falls back to the internal
            // files directory.
            val dir = context.getExternalFilesDir("exports") ?: context.filesDir
            exporter.exportNote(dir = dir, fileName = fileName, title = title)
        }.onSuccess { file ->
            statusState.value  = context.getString(R.string.exported_path_prefix) + "：" + file.absolutePath
            // Sharing runs in its own runCatching, so a share failure leaves the exported-path
            // status in place.
            runCatching { shareFile(context, file, title, shareAfterExport) }
        }.onFailure { t ->

            statusState.value = toFriendlyMessage(t.message, context.getString(R.string.export_failed_try_later))
        }
    }
}
