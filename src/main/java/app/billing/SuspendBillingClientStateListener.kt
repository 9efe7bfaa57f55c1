/*
 * Turns the billing client's connection callbacks into a single Boolean result for a suspended
 * caller.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** Resumes [continuation] with whether the billing client connected; a lost service counts as no. */
internal class SuspendBillingClientStateListener(
    private val continuation: CancellableContinuation<Boolean>,
) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // The isActive check drops any callback that arrives after the first one has resumed the
        // continuation, such as a disconnect after setup finished, instead of resuming it twice.
        if (continuation.isActive) continuation.resume(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
    }

    override fun onBillingServiceDisconnected() {
        if (continuation.isActive) continuation.resume(false)
    }
}
