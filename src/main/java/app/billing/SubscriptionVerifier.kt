/*
 * Confirms a Google Play subscription purchase with the server by product id and purchase token.
 * Only when the server returns data does it consume an unacknowledged purchase, clear the pending
 * product id, reload billing data and report the new membership and credit balance. Any failure,
 * including a response without data, is caught and shown as text in creditsState instead of being
 * rethrown.
 */
package app.billing

import android.content.Context
import app.api.service.ApiService
import app.storage.pickLocalizedText
import app.util.loadBillingData
import com.android.billingclient.api.Purchase
import payment.BillingManager
import com.altalio.app.data.model.BillingMeResult
import com.altalio.app.data.model.BillingPlanDto
import com.altalio.app.data.model.SubscriptionPlanDto
import androidx.compose.runtime.MutableState

internal class SubscriptionVerifier(
    private val billingRepository: ApiService,
    private val productId: String,
    private val purchase: Purchase,
    private val context: Context,
    private val billingState: MutableState<BillingManager?>,
    private val purchaseState: MutableState<String?>,
    private val ledgerState: MutableState<List<BillingPlanDto>>,
    private val usageState: MutableState<List<SubscriptionPlanDto>>,
    private val errorState: MutableState<BillingMeResult?>,
    private val creditsState: MutableState<String>,
) {
    suspend operator fun invoke() {
        try {
            val response =
                billingRepository.verifySubscription(
                    mapOf(
                        "product_id" to productId,
                        "purchase_token" to purchase.purchaseToken,
                    ),
                )
            // Missing data becomes a localized exception so it is reported through the same catch
            // as call failures.
            val result =
                response.data
                    ?: throw IllegalStateException(
                        context.pickLocalizedText(
                            zh = "订阅校验失败",
                            en = "Subscription verification failed",
                        ),
                    )
            if (!purchase.isAcknowledged) {
                billingState.value?.consumePurchase(purchase.purchaseToken)
            }
            // Cleared only on success; after a failure purchaseState still holds the product id.
            purchaseState.value = null
            loadBillingData(billingRepository, context, ledgerState, usageState, errorState, creditsState)
            // Written after the reload, so it replaces any text loadBillingData leaves in
            // creditsState. With membershipType "PRO" and balance 120, the English text is
            // "Subscription active: PRO, credits: 120".
            creditsState.value = context.pickLocalizedText(
                zh = "订阅已生效：",
                en = "Subscription active: ",
            ) +
                result.membershipType +
                context.pickLocalizedText(
                    zh = "，积分：",
                    en = ", credits: ",
                ) +
                result.aiCreditBalance
        } catch (throwable: Throwable) {
            creditsState.value = throwable.message
                ?: context.pickLocalizedText(
                    zh = "订阅确认失败",
                    en = "Subscription confirmation failed",
                )
        }
    }
}
