/*
 * Cancellation callback that passes the waiter's value to lock.cancelValue; in any mode other than
 * 0 it first stores that value through OwnerLock.valueUpdater.
 */
package kotlinx.sync.internal

class SegmentCancelHandler(private val lock: OwnerLock, private val waiter: Waiter, private val mode: Int) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        val value = waiter
        when (mode) {
            0 -> {
                lock.cancelValue(value.value)
            }
            else -> {
                OwnerLock.valueUpdater.set(lock, value.value)
                lock.cancelValue(value.value)
            }
        }
    }
}
