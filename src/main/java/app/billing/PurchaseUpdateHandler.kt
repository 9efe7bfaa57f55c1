/*
 * Receives Play Billing purchase callbacks and turns them into server verification or user
 * messages. On success it skips purchases still pending. Each remaining purchase goes to a
 * subscription verifier when a pending order id is set, otherwise to a credit order verifier when
 * a pending credit order exists, otherwise a message is posted. Verifiers run as coroutines on the
 * supplied scope and receive the same plan, billing and message states the screen reads.
 */
package app.billing

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.service.ApiService
import com.altalio.app.data.model.BillingMeResult
import com.altalio.app.data.model.BillingPlanDto
import com.altalio.app.data.model.SubscriptionPlanDto
import com.android.billingclient.api.PurchasesUpdatedListener
import payment.BillingManager
import app.storage.localizedString
import com.altalio.app.data.model.CreditOrderDto
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PurchaseUpdateHandler(
    private val context: Context,
    private val pendingOrderId: MutableState<String?>,
    private val pendingCreditOrder: MutableState<CreditOrderDto?>,
    private val subscriptionOrderState: MutableState<BillingManager?>,
    private val ledgerState: MutableState<List<BillingPlanDto>>,
    private val usageState: MutableState<List<SubscriptionPlanDto>>,
    private val errorState: MutableState<BillingMeResult?>,
    private val messageState: MutableState<String>,
    private val scope: CoroutineScope,
    private val repository: ApiService
) : PurchasesUpdatedListener {
    /**
     * Both pending values are read once before the loop, so every purchase in one callback takes
     * the same route. A set pending order id wins over a pending credit order.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Code 0 is the billing library's OK response. An OK result with a null purchase list
        // falls to the last branch, which with a blank debug message shows "Purchase failed: 0".
        if (billingResult.responseCode == 0 && purchases != null) {
            val localizedString = pendingOrderId.value
            val orderId = pendingCreditOrder.value
            // Pending purchases are not verified until they complete.
            purchases.filterNot { it.purchaseState == Purchase.PurchaseState.PENDING }.forEach { purchase: Purchase ->
                if (localizedString != null) {
                    launchSubscriptionVerifier(localizedString, purchase)
                } else if (orderId != null) {
                    launchCreditOrderVerifier(purchase, orderId)
                } else {
                    messageState.value = localizedString(context, "收到购买回调，但没有本地待确认订单", "Purchase callback received, but no pending local order was found")
                }
            }
        } else if (billingResult.responseCode == 1) {
            messageState.value = localizedString(context, "已取消购买", "Purchase canceled")
        } else {
            val debugMessage = billingResult.debugMessage
            // The store's debug message is preferred. When it is blank, the localized prefix is
            // followed by the numeric code, so code 6 becomes "Purchase failed: 6".
            messageState.value = if (debugMessage.isBlank()) localizedString(context, "购买失败：", "Purchase failed: ") + billingResult.responseCode else debugMessage
        }
    }

    /**
     * Verification runs on scope so this callback returns at once. The verifier also gets
     * pendingOrderId itself, alongside the key already read from it.
     */
    private fun launchSubscriptionVerifier(key: String, purchase: Purchase) {
        scope.launch { SubscriptionVerifier(repository, key, purchase, context, subscriptionOrderState, pendingOrderId, ledgerState, usageState, errorState, messageState)() }
    }

    /**
     * The credit order verifier receives pendingCreditOrder plus the order value read from it
     * before the loop.
     */
    private fun launchCreditOrderVerifier(purchase: Purchase, order: CreditOrderDto) {
        scope.launch { CreditOrderVerifier(purchase, order, repository, context, subscriptionOrderState, pendingCreditOrder, ledgerState, usageState, errorState, messageState)() }
    }
}
