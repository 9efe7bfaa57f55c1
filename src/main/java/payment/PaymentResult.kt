package payment

/** How a payment through the Alipay or WeChat SDK ended; a failure is [Failed] with its reason. */
sealed interface PaymentResult {
    object Success : PaymentResult
    object Cancelled : PaymentResult
    object Unconfigured : PaymentResult
}
