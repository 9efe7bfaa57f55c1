/*
 * The kind is fixed at construction, and it sets both the scheduler limit and the branch taken in
 * each check. The battery-tracker overload always sets kind 1 with limit 5 and skips the
 * kind-driven table.
 */
package app.constraints

import android.os.Build
import app.model.ExportTarget
import app.trackers.BatteryNotLowTracker
import app.trackers.ConstraintTracker
import app.work.NetworkState

/** One controller class for several constraints; [kind] selects which constraint is checked. */
class MultiConstraintController : ConstraintController {

    val kind: Int

    override val schedulerLimit: Int

    constructor(tracker: ConstraintTracker, kind: Int) : super(tracker) {
        this.kind = kind
        // Kinds 2 and 3 give 7 and kind 4 gives 9. Any other value, including 0 and negatives,
        // falls back to 6.
        schedulerLimit = when (kind) {
            2 -> 7
            3 -> 7
            4 -> 9
            else -> 6
        }
    }

    constructor(tracker: BatteryNotLowTracker) : super(tracker) {
        kind = 1
        schedulerLimit = 5
    }

    override fun hasConstraint(workSpec: ExportTarget): Boolean = when (kind) {
        0 -> workSpec.constraints.requiresCharging
        1 -> workSpec.constraints.requiresBatteryNotLow
        2 -> workSpec.constraints.type == 2
        3 -> {
            val t = workSpec.constraints.type
            // Type 6 matches only on SDK 30 and newer, so older devices match type 3 alone.
            t == 3 || (Build.VERSION.SDK_INT >= 30 && t == 6)
        }
        else -> workSpec.constraints.requiresStorageNotLow
    }

    override fun isConstrained(state: Any): Boolean = when (kind) {
        0 -> !(state as Boolean)
        1 -> !(state as Boolean)
        2 -> {
            val s = (state as NetworkState)
            !(s.isConnected && s.isValidated)
        }
        3 -> {
            val s = (state as NetworkState)
            // Blocked when the network is disconnected or when it is connected but metered.
            !s.isConnected || s.isMetered
        }
        else -> !(state as Boolean)
    }
}
