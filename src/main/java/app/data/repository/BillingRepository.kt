package app.data.repository

import app.api.service.ApiService
import com.altalio.app.data.model.ApiResponse
import com.altalio.app.data.model.GooglePlayVerifyResult
import com.altalio.app.data.model.SubscriptionVerifyResult

/** Store purchases handed to the backend, which alone decides whether they are paid. */
class BillingRepository(val api: ApiService) {

    /** [fields]: order_id, product_id and purchase_token of a credit pack purchase. */
    suspend fun verifyGooglePlayPurchase(fields: Map<String, String>): ApiResponse<GooglePlayVerifyResult> =
        api.verifyGooglePlay(fields)

    /** [fields]: product_id and purchase_token of a subscription purchase. */
    suspend fun verifyGooglePlaySubscription(fields: Map<String, String>): ApiResponse<SubscriptionVerifyResult> =
        api.verifySubscription(fields)
}
