/*
 * Re-fetches billing data into the same plan, subscription plan, credits and status states that
 * AccountLoader fills, but does not create a BillingManager.
 */
package app.billing

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.service.ApiService
import app.util.loadBillingData
import com.altalio.app.data.model.BillingMeResult
import com.altalio.app.data.model.BillingPlanDto
import com.altalio.app.data.model.SubscriptionPlanDto

/**
 * 处理账户数据刷新的封装器。
 *
 * @param context 加载账单数据时使用的上下文。
 */
class AccountRefresher(
    private val context: Context,
    private val api: ApiService,
    private val isLoadingState: MutableState<List<BillingPlanDto>>,
    private val accountNameState: MutableState<List<SubscriptionPlanDto>>,
    private val creditsState: MutableState<BillingMeResult?>,
    private val errorState: MutableState<String>
) {
    /**
     * 重新拉取账户信息。
     */
    suspend fun refresh() {
        // This call is not wrapped in runCatching, so any exception from loadBillingData reaches
        // the caller of refresh() and is not written to errorState.
        loadBillingData(
            api = api,
            context = context,
            plans = isLoadingState,
            subscriptionPlans = accountNameState,
            billingState = creditsState,
            statusText = errorState
        )
    }
}
