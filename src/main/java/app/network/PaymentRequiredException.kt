package app.network

import java.io.IOException

/** The backend refused a request for want of credit (HTTP 402); [message] is the server's. */
class PaymentRequiredException(message: String, val code: Int = 402) : IOException(message) {
    val statusCode: Int get() = code
}
