/*
 * Disconnects Notion while busy marks the request. On success it clears the connected flag and
 * token state and reports it. On failure it shows a localized error and leaves that state
 * unchanged.
 */
package app.account

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import app.util.showErrorStatus as showError

suspend fun notionDisconnectAction(
        busy: MutableState<Boolean>,
        api: NoteRepository,
        context: Context,
        connectedFlag: MutableState<Boolean>,
        tokenInput: MutableState<String?>,
        message: MutableState<String?>
) {
    busy.value = true
    val result = runCatching { api.api.notionDisconnect() }
    // Reset before branching, so busy is false whichever path returns.
    busy.value = false
    result.getOrElse { item ->
        showError(
            context,
            "\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5",
            "Action failed. Try again later.",
            item.message,
            message
        )
        return
    }
    connectedFlag.value = false
    tokenInput.value = null
    message.value = pickLocalizedText(context, "\u5df2\u65ad\u5f00 Notion", "Disconnected from Notion")
}
