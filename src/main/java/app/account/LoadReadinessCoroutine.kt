/*
 * Loads the production readiness result into readinessState. On failure it clears that result and
 * sets a localized error. It can be awaited directly as a suspend call, or run as a coroutine body
 * through the two-argument invoke, which ignores the scope and starts the suspend form on the
 * given continuation.
 */
package app.account

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.service.ApiService
import app.util.ComposeComponents
import app.storage.pickLocalizedText
import com.altalio.app.data.model.ProductionReadinessResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

class LoadReadinessCoroutine(
    private val client: ApiService,
    private val readinessState: MutableState<ProductionReadinessResult?>,
    private val appContext: Context,
    private val errorState: MutableState<String?>,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    /** The form that SectionPermissionAction launches as a coroutine body; the continuation slot is unused. */
    constructor(
        client: ApiService,
        readinessState: MutableState<ProductionReadinessResult?>,
        appContext: Context,
        errorState: MutableState<String?>,
        continuation: Continuation<*>?,
    ) : this(client, readinessState, appContext, errorState)

    /**
     * startCoroutineUninterceptedOrReturn runs the body on the caller's thread until its first
     * suspension. It returns COROUTINE_SUSPENDED if the body suspends, and the Unit result
     * otherwise.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { invoke() }.startCoroutineUninterceptedOrReturn(continuation)

    suspend operator fun invoke() {
        try {
            readinessState.value = client.productionReadiness().data
        } catch (e: Throwable) {
            // Clearing the result stops a value from an earlier successful load from showing next
            // to the new error.
            readinessState.value = null
            // errorState is only written here, so a successful load leaves any earlier error
            // message in place.
            errorState.value = ComposeComponents.toFriendlyMessage(
                e.message,
                pickLocalizedText(appContext, "生产就绪状态读取失败", "Production readiness check failed"),
            )
        }
    }
}
