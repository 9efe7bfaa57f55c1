/*
 * Activates a subscription plan without a store purchase. It sends the plan code and a synthetic
 * token to the Google Play verification call, reloads billing data into the shared states, and
 * reports the outcome as text in resultState. Any exception from either step goes to the failure
 * branch instead of propagating.
 */
package app.billing

import android.content.Context
import app.storage.pickLocalizedText
import app.util.loadBillingData
import com.altalio.app.data.model.SubscriptionPlanDto
import androidx.compose.runtime.MutableState
import app.data.repository.BillingRepository
import com.altalio.app.data.model.BillingMeResult
import com.altalio.app.data.model.BillingPlanDto

internal class DevSubscriptionActivator(
    private val dto: SubscriptionPlanDto,
    private val billingRepository: BillingRepository,
    private val context: Context,
    private val statusState: MutableState<List<BillingPlanDto>>,
    private val loadingState: MutableState<List<SubscriptionPlanDto>>,
    private val messageState: MutableState<BillingMeResult?>,
    private val resultState: MutableState<String>
) {
    suspend fun run() {
        // If verification throws, loadBillingData is skipped and the success text is never
        // written.
        runCatching {
            // The development purchase token is derived from the plan code
            val testPurchaseToken = "dev_${dto.code}"
            billingRepository.verifyGooglePlaySubscription(
                mapOf(
                    "product_id" to dto.code,
                    "purchase_token" to testPurchaseToken
                )
            )
            loadBillingData(
                billingRepository.api,
                context,
                statusState,
                loadingState,
                messageState,
                resultState
            )
            // This is written after loadBillingData, so it replaces anything that call put into
            // resultState.
            resultState.value = context.pickLocalizedText("订阅开发模式已生效", "Development subscription is active")
        }.onFailure {
            // The exception's own message is preferred; the localized fallback is used only when
            // that message is null.
            resultState.value = it.message
                ?: context.pickLocalizedText("订阅开发模式失败", "Development subscription failed")
        }
    }
}
