package app.util

import android.content.Context
import androidx.compose.runtime.MutableState
import app.storage.pickLocalizedText

/**
 * Puts a failure into a status line: the localized title ([titleZh]/[titleEn]), followed by the
 * friendly form of [message] when there is one.
 */
fun Context.showErrorMessage(titleZh: String, titleEn: String, message: String?, errorMessageOut: MutableState<in String>) {
    val title = pickLocalizedText(titleZh, titleEn)
    errorMessageOut.value = if (message.isNullOrBlank()) title else toFriendlyMessage(message, "").let { if (it.isNullOrBlank()) title else "$title: $it" }
}
