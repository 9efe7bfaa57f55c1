/*
 * Failed payment result that carries the failure reason as a string.
 */
package payment

data class Failed(val reason: String) : PaymentResult
