/*
 * Performs the first load of account data: it puts a new BillingManager into accountState, then
 * has loadBillingData fill the plan, subscription plan, credits and status states. Unlike
 * AccountRefresher, it catches failures and turns them into an error message.
 */
package app.billing

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.service.ApiService
import app.storage.pickLocalizedText
import app.util.loadBillingData
import com.altalio.app.data.model.BillingMeResult
import com.altalio.app.data.model.BillingPlanDto
import com.altalio.app.data.model.SubscriptionPlanDto
import payment.BillingManager

/**
 * 处理账户数据首次加载的封装器。
 *
 * @param context 用于创建 BillingManager 和读取本地化文本的上下文。
 */
class AccountLoader(
    private val context: Context,
    private val sessionStore: PurchaseUpdateHandler,
    private val accountState: MutableState<BillingManager?>,
    private val api: ApiService,
    private val isLoadingState: MutableState<List<BillingPlanDto>>,
    private val accountNameState: MutableState<List<SubscriptionPlanDto>>,
    private val creditsState: MutableState<BillingMeResult?>,
    private val errorState: MutableState<String>
) {
    /**
     * Fixed at true, so every load() call installs a BillingManager before any data is fetched.
     */
    private val attachBillingManager = true

    /**
     * 加载账户信息，失败时把错误信息写入 errorState。
     */
    suspend fun load() {
        if (attachBillingManager) {
            accountState.value = BillingManager(context, sessionStore)
        }
        // Any throwable from loadBillingData is written to errorState as its message, or, when the
        // message is null, as the text pickLocalizedText chooses between the two given strings.
        runCatching {
            loadBillingData(
                api = api,
                context = context,
                plans = isLoadingState,
                subscriptionPlans = accountNameState,
                billingState = creditsState,
                statusText = errorState
            )
        }.onFailure { throwable ->
            errorState.value =
                throwable.message ?: context.pickLocalizedText("加载失败", "Load failed")
        }
    }
}
