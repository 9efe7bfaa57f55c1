/*
 * After a 250 ms delay, requests focus and shows the software keyboard when a controller is given.
 */
package app.ui.note

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.delay

internal suspend fun scheduledDismissJob(ctx: FocusRequester, onDismiss: SoftwareKeyboardController?) {
    delay(250)
    ctx.requestFocus()
    onDismiss?.show()
}
