/*
 * Formats a float rounded half-up to one decimal place, with fixed words for NaN and the
 * infinities, and runs a suspending block in a SessionTimerScope, where that block's own timeout
 * becomes null.
 */
package app.util

import app.session.SessionTimeoutException
import app.session.SessionTimerScope
import app.time.TimeSource
import kotlinx.coroutines.coroutineScope

object FloatFormatter {
    fun formatFloat(f: Float): String {
        if (f.isNaN()) {
            return "NaN"
        }
        if (f.isInfinite()) {
            return if (f < 0) "-Infinity" else "Infinity"
        }
        val decimals = 0
        // decimals is 0, so this is always 1: the multiplier is 10 and one decimal place is kept.
        val effectiveDecimals = Math.max(1, decimals)
        val multiplier = Math.pow(10.0, effectiveDecimals.toDouble()).toFloat()
        val scaled = f * multiplier
        val rounded = Math.floor(scaled.toDouble()).toInt()
        // Ties go upward: 1.25f scales to 12.5, floors to 12 and becomes 13, giving 1.3; -1.25f
        // gives -12.5, floor -13, then -12, giving -1.2.
        val roundedIfHalf = if (scaled - rounded >= 0.5f) rounded + 1 else rounded
        val result = roundedIfHalf / multiplier
        return if (effectiveDecimals > 0) result.toString() else result.toInt().toString()
    }

    suspend fun awaitWithHashCheck(timeSource: TimeSource, block: suspend SessionTimerScope.() -> Any?): Any? {
        return try {
            coroutineScope { SessionTimerScope(this, timeSource).block() }
        } catch (exception: SessionTimeoutException) {
            // Only a timeout raised for this block yields null; others propagate.
            if (exception.ownerHash == block.hashCode()) {
                null
            } else {
                throw exception
            }
        }
    }
}
