package app.billing

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.service.ApiService
import app.util.loadBillingData

/**
 * 处理账户数据刷新的封装器。
 *
 * @param context 加载账单数据时使用的上下文。
 */
class AccountRefresher(
    private val context: Context,
    private val api: ApiService,
    private val isLoadingState: MutableState<Boolean>,
    private val accountNameState: MutableState<String>,
    private val creditsState: MutableState<Int?>,
    private val errorState: MutableState<String?>
) {
    /**
     * 重新拉取账户信息。
     */
    suspend fun refresh() {
        // Unlike AccountLoader.load, nothing is caught here and no BillingManager is created, so
        // failures propagate to the caller.
        loadBillingData(
            api = api,
            context = context,
            isLoadingState = isLoadingState,
            accountNameState = accountNameState,
            creditsState = creditsState,
            errorState = errorState
        )
    }
}
