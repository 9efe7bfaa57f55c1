/*
 * Wraps one call to loadBillingData as a suspend function that takes a CoroutineScope, so it can
 * be handed to coroutine builders that expect such a block. The client, context and four state
 * holders go straight through to that call.
 */
package app.billing

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.service.ApiService
import app.util.loadBillingData
import kotlinx.coroutines.CoroutineScope
import com.altalio.app.data.model.BillingMeResult
import com.altalio.app.data.model.BillingPlanDto
import com.altalio.app.data.model.SubscriptionPlanDto

class BillingLoadCoroutine(
    private val client: ApiService,
    private val context: Context,
    private val stateE: MutableState<List<BillingPlanDto>>,
    private val stateF: MutableState<List<SubscriptionPlanDto>>,
    private val stateG: MutableState<BillingMeResult?>,
    private val stateH: MutableState<String>
) : suspend (CoroutineScope) -> Unit {

    /**
     * Each call runs a fresh load, and nothing is kept between calls.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        loadBillingData(client, context, stateE, stateF, stateG, stateH)
    }
}
