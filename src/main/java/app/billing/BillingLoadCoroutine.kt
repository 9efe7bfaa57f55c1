package app.billing

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.service.ApiService
import app.util.loadBillingData
import kotlinx.coroutines.CoroutineScope

/**
 * The scope argument is ignored. All of the loading, and where its results are stored, is left to
 * loadBillingData.
 */
class BillingLoadCoroutine(
    private val client: ApiService,
    private val context: Context,
    private val stateE: MutableState<Any>,
    private val stateF: MutableState<Any>,
    private val stateG: MutableState<Any>,
    private val stateH: MutableState<Any>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        loadBillingData(client, context, stateE, stateF, stateG, stateH)
    }
}
