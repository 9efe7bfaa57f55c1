/*
 * Confirms a Google Play credit-pack purchase against the server and updates shared Compose state
 * with the outcome. The server call comes first, and only when it returns data is the purchase
 * consumed, the pending order cleared and billing data reloaded. Every outcome, success or any
 * thrown failure, ends as a text in creditsState, and invoke does not rethrow to its caller.
 */
package app.billing

import android.content.Context
import app.api.service.ApiService
import app.storage.pickLocalizedText
import app.util.loadBillingData
import com.altalio.app.data.model.CreditOrderDto
import com.android.billingclient.api.Purchase
import payment.BillingManager
import com.altalio.app.data.model.BillingMeResult
import com.altalio.app.data.model.BillingPlanDto
import com.altalio.app.data.model.SubscriptionPlanDto
import androidx.compose.runtime.MutableState

internal class CreditOrderVerifier(
    private val purchase: Purchase,
    private val order: CreditOrderDto,
    private val billingRepository: ApiService,
    private val context: Context,
    private val billingState: MutableState<BillingManager?>,
    private val purchaseState: MutableState<CreditOrderDto?>,
    private val ledgerState: MutableState<List<BillingPlanDto>>,
    private val usageState: MutableState<List<SubscriptionPlanDto>>,
    private val errorState: MutableState<BillingMeResult?>,
    private val creditsState: MutableState<String>,
) {
    suspend operator fun invoke() {
        try {
            // Falls back to the order's plan code when the purchase carries no product id
            val productId =
                purchase.products.firstOrNull()
                    ?: order.planCode
            val response =
                billingRepository.verifyGooglePlay(
                    mapOf(
                        "order_id" to order.id,
                        "product_id" to productId,
                        "purchase_token" to purchase.purchaseToken,
                    ),
                )
            // A response without data is turned into a localized exception so it takes the same
            // path as a failed call.
            val result =
                response.data
                    ?: throw IllegalStateException(
                        context.pickLocalizedText(
                            zh = "订单校验失败",
                            en = "Order verification failed",
                        ),
                    )
            // Only an unacknowledged purchase is consumed, and nothing happens here when
            // billingState holds no BillingManager yet.
            if (!purchase.isAcknowledged) {
                billingState.value?.consumePurchase(purchase.purchaseToken)
            }
            // Cleared only after a successful check; on any failure the pending order stays in
            // purchaseState.
            purchaseState.value = null
            loadBillingData(billingRepository, context, ledgerState, usageState, errorState, creditsState)
            // Set after loadBillingData returns, so this message replaces any text that call
            // leaves in creditsState.
            creditsState.value = context.pickLocalizedText(
                zh = "Google Play 积分包购买成功，当前积分：",
                en = "Google Play credit pack purchased. Current credits: ",
            ) +
                result.aiCreditBalance
        } catch (throwable: Throwable) {
            creditsState.value = throwable.message
                ?: context.pickLocalizedText(
                    zh = "Google Play 订单确认失败",
                    en = "Google Play order confirmation failed",
                )
        }
    }
}
