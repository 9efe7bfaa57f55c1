/*
 * Runs a top-up purchase for one plan through a chosen payment provider. run creates a server
 * order, then either reports that top-up is not yet available when the order is flagged mock, or
 * launches Alipay or WeChat payment. On success it waits for the order to be marked paid and
 * reloads billing data. Every outcome, including thrown exceptions, ends as a localized message in
 * statusState. statusState is also passed to loadBillingData along with the list and result
 * states.
 */
package app.billing

import android.app.Activity
import android.content.Context
import app.data.repository.OrderRepository
import app.storage.pickLocalizedText
import app.util.loadBillingData
import com.altalio.app.data.model.BillingPlanDto
import payment.PaymentLauncher
import payment.PaymentResult
import payment.Failed
import androidx.compose.runtime.MutableState
import app.api.service.ApiService
import com.altalio.app.data.model.BillingMeResult
import com.altalio.app.data.model.SubscriptionPlanDto

internal class TopUpPaymentFlow(
    private val orderRepository: OrderRepository,
    private val billingRepository: ApiService,
    private val plan: BillingPlanDto,
    private val providerCode: String,
    private val appContext: Context,
    private val paymentLauncher: PaymentLauncher,
    private val activity: Activity,
    private val statusState: MutableState<String>,
    private val loadingState: MutableState<List<BillingPlanDto>>,
    private val messageState: MutableState<List<SubscriptionPlanDto>>,
    private val resultState: MutableState<BillingMeResult?>
) {
    suspend fun run() {
        try {
            // A response without data makes error() throw with the localized text, and the catch
            // below turns that into the status message.
            val order = orderRepository.api.createBillingOrder(
                mapOf("plan_code" to plan.code, "provider" to providerCode)
            ).data ?: error(
                appContext.pickLocalizedText("创建订单失败", "Failed to create order")
            )
            // mock is nullable; only an explicit true takes this branch, so null is handled as a
            // real order.
            if (order.mock == true) {
                statusState.value = appContext.pickLocalizedText(
                    "充值功能即将开通,敬请期待",
                    "Top-up coming soon"
                )
            } else {
                statusState.value = appContext.pickLocalizedText("正在拉起支付…", "Opening payment…")
                // Only the exact code "alipay" uses Alipay; every other providerCode, including
                // unknown ones, goes to WeChat.
                val result = if (providerCode == "alipay") {
                    paymentLauncher.payWithAlipay(activity, order)
                } else {
                    paymentLauncher.payWithWechat(order)
                }
                when (result) {
                    PaymentResult.Success -> {
                        // Poll up to 10 times, 1500 ms apart, for the order to be marked paid
                        val ok = orderRepository.awaitPaid(order.id, 10, 1500L)
                        // Billing data is reloaded whether or not awaitPaid confirmed payment, and
                        // statusState is set afterwards so the final message wins.
                        loadBillingData(
                            billingRepository,
                            appContext,
                            loadingState,
                            messageState,
                            resultState,
                            statusState
                        )
                        statusState.value = if (ok) {
                            appContext.pickLocalizedText(
                                "充值成功，积分已到账",
                                "Top-up succeeded, credits added"
                            )
                        } else {
                            // Here awaitPaid did not report the order paid, although the payment
                            // flow returned success.
                            appContext.pickLocalizedText(
                                "支付完成，到账确认中,请稍后刷新",
                                "Payment done; crediting in progress, refresh later"
                            )
                        }
                    }

                    PaymentResult.Cancelled ->
                        statusState.value = appContext.pickLocalizedText("已取消支付", "Payment canceled")

                    PaymentResult.Unconfigured ->
                        statusState.value = appContext.pickLocalizedText(
                            "该支付渠道未配置(缺少 appId)",
                            "Payment channel not configured (missing appId)"
                        )

                    is Failed -> statusState.value = result.reason
                }
            }
        } catch (e: Throwable) {
            // Failures from order creation, payment, polling and reload all end here; a null
            // message falls back to generic text.
            statusState.value = e.message ?: appContext.pickLocalizedText("充值失败", "Top-up failed")
        }
    }
}
