package app.util

/** How the screens tell a refusal for want of AI credit (the backend's 402) from other failures. */
object CreditComponents {
    fun isQuotaExceeded(error: Throwable): Boolean = error.isPaymentRequired()

    fun isPaymentRequired(error: Throwable): Boolean = error.isPaymentRequired()
}
