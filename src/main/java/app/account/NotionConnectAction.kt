/*
 * Connects Notion from the user-entered token, target type and target ID, with busy marking the
 * request in flight. On a connected response it clears the token field, reports success and
 * reloads status through fetchNotionStatus, which updates the same state holders. Otherwise the
 * server's text, or a localized fallback, goes into message.
 */
package app.account

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.notion.ui.fetchNotionStatus
import app.storage.pickLocalizedText
import app.util.showErrorStatus as showError
import com.altalio.app.data.model.NotionConnectRequest

suspend fun notionConnectAction(
        busy: MutableState<Boolean>,
        api: NoteRepository,
        tokenInput: MutableState<String>,
        targetTypeInput: MutableState<String>,
        targetIdInput: MutableState<String>,
        context: Context,
        message: MutableState<String?>,
        connectedFlag: MutableState<Boolean>,
        tokenOutput: MutableState<Boolean>,
        statusInput: MutableState<String?>
) {
    busy.value = true
    val result = runCatching {
        val request = NotionConnectRequest(
            tokenInput.value.trim(),
            targetTypeInput.value,
            targetIdInput.value.trim()
        )
        api.api.notionConnect(request)
    }
    // Cleared before the result is inspected, so busy is false on both the failure and success
    // paths.
    busy.value = false
    val payload = result.getOrElse { item ->
        showError(
            context,
            "\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5",
            "Connect failed. Try again later.",
            item.message,
            message
        )
        return
    }
    val status = payload.data
    if (status?.connected == true) {
        // The entered token is cleared only once the server reports a connection.
        tokenInput.value = ""
        message.value = pickLocalizedText(context, "\u5df2\u8fde\u63a5 Notion", "Connected to Notion")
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
        return
    }
    // A response that is not connected shows the server's message, or the localized pair when that
    // message is blank.
    val fallback =
            if (payload.message.isBlank()) pickLocalizedText(
                context,
                "\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5 token \u4e0e\u76ee\u6807 ID",
                "Connect failed. Check the token and target ID."
            ) else payload.message
    message.value = fallback
}
