package app.util

import app.network.PaymentRequiredException
import retrofit2.HttpException

/** Whether this failure is the backend asking for credit (HTTP 402). */
fun Throwable.isPaymentRequired(): Boolean =
    this is PaymentRequiredException || (this is HttpException && code() == 402)
