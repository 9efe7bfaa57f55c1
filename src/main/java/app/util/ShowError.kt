package app.util

import android.content.Context
import androidx.compose.runtime.MutableState
import app.storage.pickLocalizedText

/** Puts a failure into [output]: the server's own words when they read well, else the local text. */
fun showError(context: Context, cn: String, en: String, debug: String?, output: MutableState<String?>) {
    output.value = debug.toFriendlyMessage(pickLocalizedText(context, cn, en))
}
