package app.util

import android.content.Context
import androidx.compose.runtime.MutableState
import app.storage.pickLocalizedText

/** Shows a failure in [status]: the error's own message when it reads well, else the localized fallback. */
fun Context.localError(zh: String, en: String, message: String?, status: MutableState<String>) {
    status.value = toFriendlyMessage(message, pickLocalizedText(this, zh, en))
}
