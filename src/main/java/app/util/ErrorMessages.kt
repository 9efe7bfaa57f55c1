package app.util

import android.content.Context
import androidx.compose.runtime.MutableState
import app.network.PaymentRequiredException
import app.storage.pickLocalizedText
import retrofit2.HttpException

/**
 * The text a screen shows for a failure: the server's or the exception's own message when it reads
 * as a sentence for people, else the caller's localized fallback. Messages from the network stack,
 * HTTP status lines, stack-trace class names and raw JSON are never shown.
 */
@JvmName("toFriendlyMessageOf")
fun String?.toFriendlyMessage(fallback: String): String {
    val message = this?.trim().orEmpty()
    if (message.isEmpty() || message.length > 200) return fallback
    val lower = message.lowercase()
    val technical = listOf(
        "exception", "timeout", "timed out", "unable to resolve host", "failed to connect", "connection",
        "socket", "ssl", "http ", "unexpected end", "java.", "kotlin.", "retrofit", "okhttp", "null",
    )
    if (message.startsWith("{") || message.startsWith("[") || message.startsWith("<")) return fallback
    if (technical.any { lower.contains(it) }) return fallback
    return message
}

fun toFriendlyMessage(message: String?, fallback: String): String = message.toFriendlyMessage(fallback)

/** True when the backend refused the call for want of credit (HTTP 402). */
fun Throwable.isPaymentRequired(): Boolean =
    this is PaymentRequiredException || this is HttpException && code() == 402 || cause?.isPaymentRequired() == true

@JvmName("isPaymentRequiredOf")
fun isPaymentRequired(error: Throwable): Boolean = error.isPaymentRequired()

/**
 * Shows a failure in a screen's status text: the raw message when it is friendly, else the
 * localized fallback (zh or en as the language setting says).
 */
fun showErrorStatus(context: Context, zh: String, en: String, raw: String?, target: MutableState<in String>) {
    target.value = raw.toFriendlyMessage(context.pickLocalizedText(zh, en))
}

/** [showErrorStatus] under the names that the invite screen's stats load calls it with. */
fun showError(context: Context, cn: String, en: String, debug: String?, output: MutableState<in String>) =
    showErrorStatus(context, cn, en, debug, output)
