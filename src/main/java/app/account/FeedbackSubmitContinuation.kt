/*
 * Both remote steps, the event upload and the history write, run inside one runCatching. A failure
 * in either one lands in the same failure branch and leaves the form fields untouched.
 */
package app.account

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.service.ApiService
import app.legal.ShellSnackbarBus
import app.notion.ui.feedbackLabel
import app.storage.AccountHistoryStore
import app.storage.AppSettings
import com.altalio.app.data.model.ClientEventRequest
import app.storage.pickLocalizedText
import app.util.toFriendlyMessage

/**
 * submitFeedback: 以 "feedback_submit" 客户端事件上报用户反馈，并写入账户历史。
 * 成功后提示并清空表单，失败时提示错误；最后复位发送中状态。
 *
 * 签名要点：
 * - [client] / [context] 由调用方传入，suspend fun 里不能直接用 @Composable
 * - State holder 保持为 MutableState<*>（调用方传 remember 值）
 */
internal suspend fun submitFeedback(
    client: ApiService,
    category: String,
    message: String,
    contact: String,
    context: Context,
    messageState: MutableState<String>,
    contactState: MutableState<String>,
    categoryState: MutableState<String>,
    sendingState: MutableState<Boolean>,
) {
    runCatching {
        // The category picks the event level: "bug" maps to "error", "sync" maps to "warn", and
        // any other value, including an empty one, maps to "info". All details values are strings,
        // so the Wi-Fi-only boolean is converted with toString.
        client.clientEvent(
            ClientEventRequest(
                level = when (category) {
                    "bug" -> "error"
                    "sync" -> "warn"
                    else -> "info"
                },
                event = "feedback_submit",
                message = message,
                details = mapOf(
                    "category" to category,
                    "contact" to contact,
                    "app_version" to "1.1.0",
                    "language" to AppSettings.getLanguage(),
                    "theme_mode" to AppSettings.themeMode.value,
                    "sync_wifi_only" to AppSettings.isSyncWifiOnly().toString(),
                ),
            )
        )
        // The history entry is written only after clientEvent returns without throwing, so a
        // failed upload leaves no local record.
        AccountHistoryStore.addEntry(
            context,
            "feedback",
            pickLocalizedText(
                context,
                "已提交" + feedbackLabel(context, category) + "反馈",
                "Submitted ${feedbackLabel(context, category)} feedback",
            ),
        )
    }.onSuccess {
        ShellSnackbarBus.showMessage(pickLocalizedText(context, "反馈已提交,谢谢!", "Feedback submitted, thank you!"))
        messageState.value = ""
        contactState.value = ""
        // The category goes back to "bug", not to an empty string, while message and contact are
        // emptied.
        categoryState.value = "bug"
    }.onFailure { e ->
        ShellSnackbarBus.showMessage(e.message.toFriendlyMessage(pickLocalizedText(context, "反馈提交失败", "Failed to submit feedback")))
    }
    // This runs after either branch, so the sending flag is cleared on success and on failure
    // alike.
    sendingState.value = false
}
