/*
 * Renders the action buttons for one billing plan as a Compose row, using objects and shared
 * MutableState holders passed in through the constructor. Calling the instance from a composable
 * emits the row. Each button's onClick is an action object built inside remember, so it is created
 * once and reused across recompositions until one of the listed keys changes. The loading, error,
 * purchase-result, checkout, status and trial holders are handed to those actions and never read
 * here.
 */
package app.billing

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.altalio.app.data.model.BillingPlanDto
import kotlinx.coroutines.CoroutineScope
import app.data.repository.OrderRepository
import app.payment.BillingManager
import app.session.UserSession

/**
 * Keeps every dependency as a field so that the composable body takes no parameters and can be
 * invoked like a function wherever this instance is in scope.
 */
class PlanActionBar(
    private val context: Context,
    private val activity: Activity?,
    private val scope: CoroutineScope,
    private val billingManager: BillingManager,
    private val planViewModel: PlanViewModel,
    private val plan: BillingPlanDto,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val purchaseResultState: MutableState<Any?>,
    private val orderRepository: OrderRepository,
    private val userSession: UserSession,
    private val checkoutState: MutableState<Any?>,
    private val statusState: MutableState<Any?>,
    private val trialState: MutableState<Any?>,
) {
    // Always true; the order actions below are kept as the alternative layout.
    private val selected: Boolean = true

    @Composable
    operator fun invoke() {
        if (selected) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(
                    onClick = remember(selected, context, activity, scope, billingManager, planViewModel, plan) {
                        // The label means "Subscribe now". The button is enabled exactly when this
                        // branch is taken, so it is never shown disabled.
                        StartPurchaseAction(
                            plan,
                            context,
                            activity,
                            scope,
                            loadingState,
                            billingManager,
                            planViewModel,
                            errorState,
                            purchaseResultState,
                        )
                    },
                    enabled = selected,
                    content = { Text("立即订阅") },
                )
            }
        } else {
            // This layout offers two order actions side by side in place of the single subscribe
            // button.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(
                    onClick = remember(activity, context, scope, orderRepository, userSession, billingManager, plan) {
                        // Both order buttons pass identical arguments and differ only in the
                        // trailing integer: 0 here for "Continue checkout", and 1 for the redeem
                        // button.
                        PlanOrderAction(
                            plan,
                            activity,
                            scope,
                            context,
                            loadingState,
                            orderRepository,
                            userSession,
                            billingManager,
                            checkoutState,
                            statusState,
                            trialState,
                            0,
                        )
                    },
                    content = { Text("继续结算") },
                )

                Button(
                    onClick = remember(activity, context, scope, orderRepository, userSession, billingManager, plan) {
                        PlanOrderAction(
                            plan,
                            activity,
                            scope,
                            context,
                            loadingState,
                            orderRepository,
                            userSession,
                            billingManager,
                            checkoutState,
                            statusState,
                            trialState,
                            1,
                        )
                    },
                    content = { Text("兑换码兑换") },
                )
            }
        }
    }
}
