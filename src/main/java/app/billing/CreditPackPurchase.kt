/*
 * Starts a Google Play purchase of a credit pack. It creates a server order for the plan, then
 * reuses or creates the BillingManager held in orderState. It waits for the billing connection,
 * looks up the product by plan code and launches the billing flow. loadingState holds the order
 * while the flow is open. Every Throwable is caught and reported through messageState, so callers
 * never see an exception.
 */
package app.billing

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.service.ApiService
import app.storage.localizedString
import com.android.billingclient.api.BillingClient
import com.altalio.app.data.model.BillingPlanDto
import com.altalio.app.data.model.CreditOrderDto
import kotlinx.coroutines.suspendCancellableCoroutine
import payment.BillingManager

suspend fun CreditPackPurchase(
    apiService: ApiService,
    plan: BillingPlanDto,
    context: Context,
    purchaseListener: PurchaseUpdateHandler,
    activity: Activity,
    orderState: MutableState<BillingManager?>,
    loadingState: MutableState<CreditOrderDto?>,
    messageState: MutableState<String?>
) {
    try {
        // The order is requested first; a response without data stops the purchase before Play
        // Billing is touched.
        val response = apiService.createBillingOrder(
            mapOf("plan_code" to plan.code, "provider" to "google_play")
        )
        val orderValue = response.data
            ?: throw IllegalStateException(localizedString(context, "创建订单失败", "Failed to create order"))

        // The manager is stored in orderState, so later purchases reuse the same instance and its
        // billing client.
        val manager = orderState.value ?: BillingManager(context, purchaseListener).also { orderState.value = it }

        // Suspends until the state listener resumes with the connection result. A false result
        // aborts before any product lookup.
        val connected = suspendCancellableCoroutine<Boolean> { cont ->
            manager.billingClient.startConnection(SuspendBillingClientStateListener(cont))
        }
        if (!connected) {
            val rawError = localizedString(
                context,
                "Google Play Billing 连接失败",
                "Google Play Billing connection failed"
            )
            throw IllegalStateException(rawError)
        }

        // The product id is plan.code, queried as an in-app type; null means Play returned no
        // match, and the code is appended to the message.
        val productDetails = manager.queryProductDetails(plan.code, "inapp")
            ?: throw IllegalStateException(
                localizedString(
                    context,
                    "Play Console 未找到商品：",
                    "Product not found in Play Console: "
                ) + plan.code
            )

        // This is set just before launch so the order is available while the Play sheet is open;
        // it is cleared below if the launch is not OK.
        loadingState.value = orderValue
        val billingResult = manager.launchBillingFlow(activity, productDetails, null)
        // A non-OK launch result carries Play's debug message into the catch, which shows it as
        // the message.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            loadingState.value = null
            val debugMsg = billingResult.debugMessage
            val resolved = debugMsg
            throw IllegalStateException(resolved)
        }

        // This reports only that the sheet opened, not that payment completed.
        messageState.value = localizedString(
            context,
            "已拉起 Google Play 积分包购买",
            "Google Play credit pack purchase opened"
        )
    } catch (e: Throwable) {
        // A null exception message falls back to the generic failure text.
        val msg = e.message
        messageState.value = msg ?: localizedString(
            context,
            "Google Play 购买失败",
            "Google Play purchase failed"
        )
    }
}
