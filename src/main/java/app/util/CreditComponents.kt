package app.util

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.storage.localizedString

/** How the screens tell a refusal for want of AI credit (the backend's 402) from other failures. */
object CreditComponents {
    fun isQuotaExceeded(error: Throwable): Boolean = error.isPaymentRequired()

    fun isPaymentRequired(error: Throwable): Boolean = error.isPaymentRequired()
}

/**
 * Shown while [visible]: the AI credits are used up. Dismissing only closes the dialog; with
 * [showClose] a second button closes it and runs [onClose] (the caller's way on: billing, settings
 * or closing its panel).
 */
@Composable
fun QuotaExceededDialog(visible: Boolean, message: String? = null, onDismiss: () -> Unit, showClose: Boolean, onClose: () -> Unit) {
    if (!visible) return
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(localizedString("AI 积分不足", "Not enough AI credits")) },
        text = { Text(message ?: localizedString("AI 积分已用完，充值后可继续使用。", "Your AI credits are used up. Top up to go on.")) },
        confirmButton = {
            if (showClose) {
                TextButton(onClick = { onDismiss(); onClose() }) { Text(localizedString("去充值", "Top up")) }
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(localizedString("关闭", "Close")) } },
    )
}
