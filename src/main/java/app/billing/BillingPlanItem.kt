/*
 * Renders one entry of a lazy list of billing plans: the plan at the given index becomes a card
 * whose body is a PlanActionBar. The class holds the shared context, scope, repositories, payment
 * launcher, callback and mutable states, and passes them unchanged to that action bar, so every
 * card works against the same state objects.
 */
package app.billing

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.data.repository.OrderRepository
import app.util.planSummary
import app.util.showPlanCard
import com.altalio.app.data.model.BillingPlanDto
import kotlinx.coroutines.CoroutineScope
import payment.PaymentLauncher
import app.storage.localizedString

internal class BillingPlanItem(
    private val plans: List<BillingPlanDto>,
    private val context: Context,
    private val activity: Activity,
    private val scope: CoroutineScope,
    private val billingRepository: BillingRepository,
    private val onPlanSelected: (BillingPlanDto) -> Unit,
    private val statusState: MutableState<String>,
    private val loadingState: MutableState<String>,
    private val messageState: MutableState<String>,
    private val orderRepository: OrderRepository,
    private val paymentLauncher: PaymentLauncher,
    private val resultState: MutableState<String>,
    private val errorState: MutableState<String>,
    private val selectedState: MutableState<String?>
) {
    @Composable
    fun LazyItemScope.BillingPlanItem(index: Int) {
        // The index must lie within plans; one at or past plans.size throws
        // IndexOutOfBoundsException, so the list's item count has to match this list.
        val plan = plans[index]
        // The summary is built twice, with the flag true and false, and localizedString chooses
        // between them; badge is null for every plan.
        showPlanCard(
            title = plan.name,
            summary = localizedString(planSummary(plan, true), planSummary(plan, false)),
            badge = null
        ) {
            PlanActionBar(
                context = context,
                activity = activity,
                scope = scope,
                billingRepository = billingRepository,
                onPlanSelected = onPlanSelected,
                plan = plan,
                statusState = statusState,
                loadingState = loadingState,
                messageState = messageState,
                orderRepository = orderRepository,
                paymentLauncher = paymentLauncher,
                resultState = resultState,
                errorState = errorState,
                selectedState = selectedState
            )
        }
    }
}
