/*
 * Renders one subscription plan card per lazy-list item. The plan at the given index supplies a
 * name, a summary and a hint naming its Play Console product id, which are passed to showPlanCard.
 * A remembered PlanPurchaseLambda goes with them and receives the purchase collaborators and all
 * the shared MutableState holders unchanged. This class only wires those values per item; the
 * purchase behaviour lives in the lambda.
 */
package app.billing

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import app.api.service.ApiService
import app.util.BillingFormatter
import app.storage.localizedString
import app.util.showPlanCard
import com.altalio.app.data.model.SubscriptionPlanDto
import kotlinx.coroutines.CoroutineScope

class PlanItemContent(
    private val plans: List<SubscriptionPlanDto>,
    private val coroutineScope: CoroutineScope,
    private val apiService: ApiService,
    private val context: Context,
    private val activity: Activity,
    private val purchaseListener: PurchaseListener,
    private val orderState: MutableState<*>,
    private val loadingState: MutableState<*>,
    private val pendingState: MutableState<*>,
    private val statusState: MutableState<*>,
    private val lastState: MutableState<*>,
    private val messageState: MutableState<*>
) {
    /**
     * Fixed to true, so hintText always takes the product id branch.
     */
    private val billingEnabled: Boolean = true

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index comes from the lazy list and must lie within plans, or this throws
        // IndexOutOfBoundsException.
        val plan = plans[index]

        val planName = plan.name
        // The summary is formatted twice, with the flag true and with it false, and
        // localizedString chooses between the two results.
        val planInfo = localizedString(
            BillingFormatter.subscriptionSummary(plan, true),
            BillingFormatter.subscriptionSummary(plan, false)
        )

        val hintText = if (!billingEnabled) {
            localizedString(
                "国内渠道构建已关闭 Google Play 购买入口。",
                "Google Play purchase entry is disabled for this channel build."
            )
        } else {
            // For plan code pro, the English hint reads "Play Console subscription productId=pro,
            // base plan/offer must be configured."
            localizedString(
                "Play Console 订阅 productId=",
                "Play Console subscription productId="
            ) + plan.code + localizedString(
                "，需要配置 base plan/offer。",
                ", base plan/offer must be configured."
            )
        }

        showPlanCard(
            planName,
            planInfo,
            hintText,
            rememberComposableLambda(
                1675139960,
                true,
                PlanPurchaseLambda(
                    coroutineScope,
                    apiService,
                    context,
                    plan,
                    activity,
                    purchaseListener,
                    orderState,
                    loadingState,
                    pendingState,
                    statusState,
                    lastState,
                    messageState
                )
            )
        )
    }
}
