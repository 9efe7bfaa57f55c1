package app.billing

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.admin.ui.DtoItemContent
import app.admin.ui.ListItemLookup
import app.data.BillingDataSource
import app.data.cache.MemoryBackedProductCache
import app.data.repository.BillingRepository
import app.navigation.SwitchLambda
import app.billing.NoteSectionContent2
import app.ui.ItemContentTypeLookup
import com.altalio.app.data.model.BillingMeResult
import com.altalio.app.data.model.CreditOrderDto
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

internal class BillingScreenContent(
    private val actions: () -> Unit,
    private val scope: CoroutineScope,
    private val billingRepository: BillingRepository,
    private val context: Context,
    private val billingState: MutableState<BillingMeResult?>,
    private val subscriptionsState: MutableState<List<*>>,
    private val creditsState: MutableState<List<*>>,
    private val messageState: MutableState<String>,
    private val activity: Activity?,
    private val purchaseHandler: PurchaseUpdateHandler,
    private val pendingStatusState: MutableState<String?>,
    private val listState: MutableState<String?>,
    private val usageLogState: MutableState<String?>,
    private val dataSource: BillingDataSource,
    private val analyticsTracker: MemoryBackedProductCache?
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyList: LazyListScope) {
        val header = ScreenContentLambda(actions, scope, billingRepository, context, billingState, subscriptionsState, creditsState, messageState)
        lazyList.item(content = composableLambdaInstance(1528898271, true, header))

        // Orders that are not finished yet, sorted for display
        val orders = billingState.value?.orders
        // A null billing result or null orders gives an empty list, so the pending section is left
        // out entirely.
        val localizedString: List<CreditOrderDto> = orders ?: emptyList()
        val pendingOrders = ArrayList<CreditOrderDto>()
        for (dto in localizedString) {
            // These statuses count as unfinished, including "failed", so failed orders stay listed
            // here.
            val pendingStatuses = setOf("created", "pending", "processing", "unpaid", "failed")
            // Trimming and lowercasing with Locale.ROOT lets " Pending" or "PENDING" match.
            val status = dto.status.trim().lowercase(Locale.ROOT)
            if (pendingStatuses.contains(status)) {
                pendingOrders.add(dto)
            }
        }
        val a3 = pendingOrders.sortedWith(SessionComparator())

        // The pending header and rows are emitted only when at least one unfinished order exists.
        if (a3.isNotEmpty()) {
            lazyList.item(content = ListHeaderLambda)
            val orderKey = SwitchLambda(4)
            lazyList.items(
                a3.size,
                ListItemLookup(5, orderKey, a3),
                ItemContentTypeLookup(a3, 11),
                composableLambdaInstance(-632812321, true, PendingOrderItem(a3, scope, billingRepository, context, subscriptionsState, creditsState, billingState, messageState, 0))
            )
        }
        // The message note appears only for non-blank text, so an empty string hides it.
        if (messageState.value.isNotBlank()) {
            lazyList.item(content = composableLambdaInstance(1812814769, true, NoteSectionContent2(messageState, 1)))
        }
        // The credits header is always emitted, even when the list is empty, and no placeholder
        // row follows.
        lazyList.item(content = ErrorHeaderLambda)
        val credits = creditsState.value
        val creditKey = SwitchLambda(5)
        lazyList.items(
            credits.size,
            ListItemLookup(6, creditKey, credits),
            ItemContentTypeLookup(credits, 12),
            composableLambdaInstance(-632812321, true, CreditPackItem(credits, scope, billingRepository, context, activity, purchaseHandler, subscriptionsState, creditsState, billingState, messageState, pendingStatusState, listState))
        )

        // The subscriptions section also always has a header and has no empty placeholder.
        lazyList.item(content = SubscriptionsHeaderLambda)
        val a4 = subscriptionsState.value
        val subscriptionKey = SwitchLambda(6)
        lazyList.items(
            a4.size,
            ListItemLookup(2, subscriptionKey, a4),
            ItemContentTypeLookup(a4, 8),
            composableLambdaInstance(-632812321, true, SubscriptionPlanItem(a4, context, activity, scope, billingRepository, purchaseHandler, messageState, pendingStatusState, usageLogState, dataSource, analyticsTracker, subscriptionsState, creditsState, billingState))
        )

        lazyList.item(content = LedgerHeaderLambda)
        val a8 = billingState.value?.ledgers ?: emptyList()
        // The ledger shows a placeholder row instead of an empty section.
        if (a8.isEmpty()) {
            lazyList.item(content = LedgerEmptyLambda)
        } else {
            lazyList.items(
                a8.size,
                ListItemLookup(3, SwitchLambda(7), a8),
                ItemContentTypeLookup(a8, 9),
                composableLambdaInstance(-632812321, true, DtoItemContent(a8, 1))
            )
        }

        lazyList.item(content = UsageHeaderLambda)
        val a9 = billingState.value?.usageLogs ?: emptyList()
        // The usage summary is shown only when there are logs; otherwise only the empty
        // placeholder follows the header.
        if (a9.isNotEmpty()) {
            lazyList.item(content = composableLambdaInstance(-2096290125, true, UsageSummaryContent(a9, 0)))
        }
        if (a9.isEmpty()) {
            lazyList.item(content = UsageEmptyLambda)
        } else {
            lazyList.items(
                a9.size,
                ListItemLookup(4, SwitchLambda(8), a9),
                ItemContentTypeLookup(a9, 10),
                composableLambdaInstance(-632812321, true, DtoItemContent(a9, 2))
            )
        }
    }
}
