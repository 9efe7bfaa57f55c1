package app.util

import app.network.PaymentRequiredException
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
