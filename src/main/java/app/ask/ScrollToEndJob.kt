package app.ask

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class ScrollToEndJob(
    private val items: List<*>,
    private val scrollState: Z.z_2,
) {
    /**
     * An empty list does nothing. Otherwise it scrolls to lastIndex, so four items give index 3.
     */
    suspend fun scrollToEnd() {
        if (items.isNotEmpty()) {
            val lastIndex = items.lastIndex
            // The compiled scroll call takes its continuation explicitly
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                Z.z_2.f(scrollState, lastIndex, continuation)
            }
        }
    }
}
