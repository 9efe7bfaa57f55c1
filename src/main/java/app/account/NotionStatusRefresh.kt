/*
 * Reloads Notion connection status by passing every state holder straight to fetchNotionStatus,
 * the same call the connect action makes after connecting, so the argument order must match that
 * function.
 */
package app.account

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.notion.ui.fetchNotionStatus

suspend fun notionStatusRefresh(
        api: NoteRepository,
        context: Context,
        connectedFlag: MutableState<Boolean>,
        tokenOutput: MutableState<Boolean>,
        statusInput: MutableState<String?>,
        targetTypeInput: MutableState<String>,
        targetIdInput: MutableState<String>,
        message: MutableState<String?>
) {
    fetchNotionStatus(
        api,
        context,
        connectedFlag,
        tokenOutput,
        statusInput,
        targetTypeInput,
        targetIdInput,
        message
    )
}
