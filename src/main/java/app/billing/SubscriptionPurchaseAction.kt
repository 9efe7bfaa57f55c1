/*
 * Starts a Google Play subscription purchase for one plan. It gets or creates the shared
 * BillingManager, connects its client, looks up the subscription product by plan code, takes the
 * first offer token and launches the billing flow from the host activity. Each failing step throws
 * a localized message that the single catch writes to messageState, so the user sees why it
 * stopped. A successful launch only means the payment screen opened, and this method does not see
 * the payment outcome.
 */
package app.billing

import android.app.Activity
import android.content.Context
import app.storage.pickLocalizedText
import com.altalio.app.data.model.SubscriptionPlanDto
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.suspendCancellableCoroutine
import payment.BillingManager
import androidx.compose.runtime.MutableState

internal class SubscriptionPurchaseAction(
    private val appContext: Context,
    private val billingFactory: PurchaseUpdateHandler,
    private val planDto: SubscriptionPlanDto,
    private val hostActivity: Activity,
    private val billingState: MutableState<BillingManager?>,
    private val planState: MutableState<String?>,
    private val messageState: MutableState<String?>,
) {
    suspend operator fun invoke() {
        try {
            // Reuses the manager already in billingState, or creates one with billingFactory and
            // stores it, so later calls share the same instance.
            val manager = billingState.value ?: BillingManager(appContext, billingFactory).also { billingState.value = it }
            // Suspends until SuspendBillingClientStateListener resumes the continuation, and a
            // false result is treated as a failed connection.
            val connected = suspendCancellableCoroutine<Boolean> { continuation ->
                manager.billingClient.startConnection(SuspendBillingClientStateListener(continuation))
            }
            if (!connected) {
                throw IllegalStateException(
                    appContext.pickLocalizedText(
                        zh = "Google Play Billing 连接失败",
                        en = "Google Play Billing connection failed",
                    ),
                )
            }

            val details =
                manager.queryProductDetails(planDto.code, BillingClient.ProductType.SUBS)
                    ?: throw IllegalStateException(
                        appContext.pickLocalizedText(
                            zh = "Play Console 未找到订阅商品：",
                            en = "Subscription product not found in Play Console: ",
                        ) +
                            planDto.code,
                    )
            // Only the first subscription offer is used; a product with an empty or null offer
            // list fails here.
            val offerToken =
                details.subscriptionOfferDetails
                    ?.firstOrNull()
                    ?.offerToken
                    ?: throw IllegalStateException(
                        appContext.pickLocalizedText(
                            zh = "订阅商品没有可用 offerToken",
                            en = "Subscription product has no available offerToken",
                        ),
                    )

            // Set before launching and cleared only when the launch result is not OK, so after a
            // successful launch the plan code stays recorded.
            planState.value = planDto.code
            val result = manager.launchBillingFlow(hostActivity, details, offerToken)
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                planState.value = null
                throw IllegalStateException(
                    result.debugMessage.takeIf { it.isNotBlank() }
                        ?: appContext.pickLocalizedText(
                            zh = "拉起订阅失败：",
                            en = "Failed to start subscription: ",
                        ) + result.responseCode,
                )
            }
            messageState.value = appContext.pickLocalizedText(
                zh = "已拉起 Google Play 订阅，请完成支付",
                en = "Google Play subscription opened. Please complete payment",
            )
        } catch (throwable: Throwable) {
            messageState.value = throwable.message
                ?: appContext.pickLocalizedText(
                    zh = "订阅购买失败",
                    en = "Subscription purchase failed",
                )
        }
    }
}
