/*
 * Sends a note to Notion through the repository API when a Notion connection is reported, and
 * otherwise falls back to the share sheet. execute checks notionStatus first. If that call throws,
 * returns null data, or reports connected as anything but true, it calls shareNote and leaves a
 * hint on how to connect.
 */
package app.audio

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import app.util.showErrorStatus as showFailure
import app.util2.shareNote
import com.altalio.app.data.model.NoteDto
import com.altalio.app.data.model.NotionExportRequest

class NotionSyncAction(
    private val context: Context,
    private val repository: NoteRepository,
    private val markdown: String,

    private val statusState: MutableState<String>,
    private val fileState: MutableState<NoteDto?>,
    private val shareState: MutableState<Boolean>,
    private val exportState: MutableState<List<AudioItem>>
) {
    suspend fun   execute() {
        val statusOk = runCatching { repository.api.notionStatus().data }.getOrNull()?.connected == true
        if (!statusOk) {
            // Without a Notion connection, fall back to the share sheet
            shareNote(context, fileState, shareState, statusState, exportState, ShareTarget.Notion)
            statusState.value = pickLocalizedText(context, "未连接 Notion API，已用分享导出。可在 设置 → 第三方同步 连接以实现一键直传。", "Notion API not connected; exported via sharing. Connect in Settings → Integrations for one-tap sync.")
            // Returning here skips the notionExport call entirely.
            return
        }
        runCatching {
            repository.api.notionExport(NotionExportRequest(noteId = markdown))
        }.onSuccess { response ->
            val result = response.data
            // A null or blank pageUrl gives the plain "synced" message; otherwise the URL is
            // appended.
            statusState.value = if (result?.pageUrl.isNullOrBlank()) pickLocalizedText(context, "已同步到 Notion", "Synced to Notion") else pickLocalizedText(context, "已同步到 Notion：${result?.pageUrl}", "Synced to Notion: ${result?.pageUrl}")
        }.onFailure { t ->
            showFailure(context, "同步到 Notion 失败，请稍后再试", "Sync to Notion failed. Try again later.", t.message, statusState)
        }
    }
}
