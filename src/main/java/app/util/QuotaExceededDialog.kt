package app.util

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.storage.localizedString

/**
 * Tells that the account's AI credits are used up (the backend's 402). "OK" calls [onDismiss]; with
 * [showClose] a second button dismisses too and then calls [onClose].
 */
@Composable
fun QuotaExceededDialog(
    visible: Boolean,
    message: String? = null,
    onDismiss: () -> Unit,
    showClose: Boolean,
    onClose: () -> Unit,
) {
    if (!visible) return
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(localizedString("AI 积分不足", "Out of AI credits")) },
        text = { Text(message ?: localizedString("AI 积分已用完，请前往会员页面充值。", "Your AI credits are used up. Top up on the membership page.")) },
        confirmButton = { TextButton(onClick = onDismiss) { Text(localizedString("知道了", "OK")) } },
        dismissButton = if (showClose) {
            {
                TextButton(onClick = {
                    onDismiss()
                    onClose()
                }) { Text(localizedString("前往", "Go")) }
            }
        } else {
            null
        },
    )
}
