/*
 * Limits concurrent image acquisitions with a shared semaphore: each call waits for a permit, then
 * runs the context's blocking acquisition on the data source.
 */
package app.media

import app.request.ImageRequestContext
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore

internal class PermitGate(
    private val fetchScope: DataSource,
    private val executor: ImageRequestContext,
    private val jobGate: Semaphore,
    private val obtainer: PermitListener,
) {
    // 세마포어 허가를 얻고, 완료 및 실패 시 해제합니다.
    suspend fun runWithPermit(): CachedDrawable {
        jobGate.acquire()

        try {
            // runInterruptible lets coroutine cancellation interrupt the blocking thread.
            return runInterruptible { executor.acquireWithScope(fetchScope) }
        } finally {
            // The permit is released on return, exception or cancellation, so permits are never
            // held past the call.
            jobGate.release()
        }
    }
}
