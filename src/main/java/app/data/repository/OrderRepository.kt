package app.data.repository

import app.api.service.ApiService
import kotlinx.coroutines.delay

/** Credit orders against [api]. */
class OrderRepository(val api: ApiService) {

    /**
     * Asks up to [attempts] times, [intervalMs] apart, whether order [orderId] has been paid; a
     * failed request counts as not yet.
     */
    suspend fun awaitPaid(orderId: String, attempts: Int, intervalMs: Long): Boolean {
        repeat(attempts) { attempt ->
            if (attempt > 0) delay(intervalMs)
            val orders = runCatching { api.billingMe().data?.orders }.getOrNull().orEmpty()
            if (orders.any { it.id == orderId && it.status == "paid" }) return true
        }
        return false
    }
}
