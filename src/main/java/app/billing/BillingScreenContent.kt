/*
 * Builds the billing screen's lazy list from shared MutableState values. It shows a header with
 * membership, balance and a refresh action, then unfinished orders, an optional list message,
 * credit packs, subscription plans, the credit ledger and the AI usage log. Which sections appear
 * depends on the state values read when invoke runs. Tap handlers launch coroutines on the given
 * scope; these start purchase, payment or refresh flows that receive the same states. Every
 * purchase button needs a non-null activity.
 */
package app.billing

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import app.api.service.ApiService
import app.data.repository.OrderRepository
import app.storage.localizedString
import app.util.BillingFormatter
import app.util.loadBillingData
import app.util.planSummary
import app.util.showCreditOrder
import app.util.showPlanCard
import app.util.showPurchaseSection
import app.util.showTextLine
import app.util.showUsageRow
import com.altalio.app.data.model.BillingMeResult
import com.altalio.app.data.model.BillingPlanDto
import com.altalio.app.data.model.CreditOrderDto
import com.altalio.app.data.model.SubscriptionPlanDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import payment.BillingManager
import payment.PaymentLauncher
import java.util.Locale

/**
 * The billing list: balance and membership, unfinished orders, a message, credit packs,
 * subscription plans, the credit ledger and the AI usage log.
 */
internal class BillingScreenContent(
    private val actions: () -> Unit,
    private val scope: CoroutineScope,
    private val billingRepository: ApiService,
    private val context: Context,
    private val billingState: MutableState<BillingMeResult?>,
    private val subscriptionsState: MutableState<List<BillingPlanDto>>,
    private val creditsState: MutableState<List<SubscriptionPlanDto>>,
    private val messageState: MutableState<String>,
    private val activity: Activity?,
    private val purchaseHandler: PurchaseUpdateHandler,
    private val pendingStatusState: MutableState<BillingManager?>,
    private val listState: MutableState<String?>,
    private val usageLogState: MutableState<String?>,
    private val dataSource: OrderRepository,
    private val analyticsTracker: PaymentLauncher,
    private val pendingOrderState: MutableState<CreditOrderDto?>,
) : Function1<LazyListScope, Unit> {
    /**
     * Each call rebuilds the item set from the current state values, so state read here outside an
     * item lambda decides which sections exist.
     */
    override fun invoke(lazyList: LazyListScope) {
        lazyList.item {
            val billing = billingState.value
            // With no billing result yet, the header shows membership "free" and a balance of 0.
            // The trailing lambda refreshes through AccountRefresher, which is handed the states
            // it reads.
            showPurchaseSection(billing?.membershipType ?: "free", billing?.aiCreditBalance ?: 0, actions) {
                scope.launch { AccountRefresher(context, billingRepository, subscriptionsState, creditsState, billingState, messageState).refresh() }
            }
            Text(messageState.value)
        }

        // Orders that are not finished yet, sorted for display
        val orders = billingState.value?.orders
        // A null orders list is treated as empty, so the unfinished-orders section is skipped.
        val localizedString: List<CreditOrderDto> = orders ?: emptyList()
        val pendingOrders = ArrayList<CreditOrderDto>()
        for (dto in localizedString) {
            val pendingStatuses = setOf("created", "pending", "processing", "unpaid", "failed")
            // Status is trimmed and lowercased with Locale.ROOT before matching, so " Pending "
            // counts as unfinished while "paid" does not. ROOT keeps case mapping independent of
            // the device language.
            val status = dto.status.trim().lowercase(Locale.ROOT)
            if (pendingStatuses.contains(status)) {
                pendingOrders.add(dto)
            }
        }
        // Orders are sorted by comparing createdAt as plain strings, in descending order. A
        // missing createdAt becomes the empty string and so lands last.
        val a3 = pendingOrders.sortedByDescending { it.createdAt.orEmpty() }

        // The header and rows appear only when at least one unfinished order exists.
        if (a3.isNotEmpty()) {
            lazyList.item { showTextLine(localizedString("待完成订单", "Unfinished orders")) }
            // Lazy list keys must be unique, so two orders with the same id would make Compose
            // throw.
            lazyList.items(a3, key = { it.id }) { dto ->
                showCreditOrder(dto) {
                    scope.launch {
                        // Tapping an order waits on awaitPaid for that id, then reloads billing
                        // data so the screen reflects the server's current state.
                        dataSource.awaitPaid(dto.id, 1, 0L)
                        loadBillingData(billingRepository, context, subscriptionsState, creditsState, billingState, messageState)
                    }
                }
            }
        }
        // This row is shown only when listState holds non-blank text.
        if (!listState.value.isNullOrBlank()) {
            lazyList.item { Text(listState.value.orEmpty()) }
        }
        lazyList.item { showTextLine(localizedString("积分包", "Credit packs")) }
        // The BillingPlanDto entries held in subscriptionsState are rendered here as credit packs.
        // Each gets a store button and one outlined button per provider string.
        lazyList.items(subscriptionsState.value, key = { it.code }) { plan ->
            showPlanCard(plan.name, BillingFormatter.formatPrice(plan.displayAmountCents, plan.currency), localizedString(planSummary(plan, true), planSummary(plan, false))) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Without a host activity the tap returns early and nothing is launched.
                    Button(onClick = {
                        val host = activity ?: return@Button
                        scope.launch {
                            CreditPackPurchase(billingRepository, plan, context, purchaseHandler, host, pendingStatusState, pendingOrderState, listState)
                        }
                    }) { Text("Google Play") }
                    // Each provider string is passed unchanged to TopUpPaymentFlow. The button
                    // label uses the first localized pair only for the first entry and the second
                    // pair for any other value.
                    for (provider in listOf("alipay", "wechat")) {
                        OutlinedButton(onClick = {
                            val host = activity ?: return@OutlinedButton
                            scope.launch {
                                TopUpPaymentFlow(dataSource, billingRepository, plan, provider, context, analyticsTracker, host, messageState, subscriptionsState, creditsState, billingState).run()
                            }
                        }) { Text(if (provider == "alipay") localizedString("支付宝", "Alipay") else localizedString("微信", "WeChat")) }
                    }
                }
            }
        }

        lazyList.item { showTextLine(localizedString("订阅", "Subscriptions")) }
        // The SubscriptionPlanDto entries from creditsState are listed under the Subscriptions
        // header, each with a single subscribe button.
        lazyList.items(creditsState.value, key = { it.code }) { plan ->
            showPlanCard(plan.name, BillingFormatter.formatPrice(plan.displayAmountCents, plan.currency), localizedString(BillingFormatter.subscriptionSummary(plan, true), BillingFormatter.subscriptionSummary(plan, false))) {
                Button(onClick = {
                    val host = activity ?: return@Button
                    scope.launch {
                        // The action object is built and immediately invoked inside the coroutine.
                        SubscriptionPurchaseAction(context, purchaseHandler, plan, host, pendingStatusState, usageLogState, listState)()
                    }
                }) { Text(localizedString("订阅", "Subscribe")) }
            }
        }

        lazyList.item { showTextLine(localizedString("积分明细", "Credit ledger")) }
        val a8 = billingState.value?.ledgers ?: emptyList()
        // A missing or empty ledger shows one placeholder row instead of entries.
        if (a8.isEmpty()) {
            lazyList.item { Text(localizedString("暂无积分记录", "No credit records yet")) }
        } else {
            lazyList.items(a8, key = { it.id }) { ledger ->
                showUsageRow(ledger.changeAmount, ledger.balanceAfter, ledger.reason, ledger.createdAt.orEmpty())
            }
        }

        lazyList.item { showTextLine(localizedString("AI 用量", "AI usage")) }
        val a9 = billingState.value?.usageLogs ?: emptyList()
        // A missing or empty usage log likewise shows one placeholder row.
        if (a9.isEmpty()) {
            lazyList.item { Text(localizedString("暂无用量记录", "No usage yet")) }
        } else {
            // Each row shows the action type and the summed token count. For example, 120 input
            // plus 80 output tokens renders as "… · 200 tokens".
            lazyList.items(a9, key = { it.id }) { log ->
                Text(log.actionType + " · " + (log.inputTokens + log.outputTokens) + " tokens")
            }
        }
    }
}
