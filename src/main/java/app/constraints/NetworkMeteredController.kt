/*
 * Applies to work whose constraint type is 5. A network state blocks that work unless it is both
 * connected and metered.
 */
package app.constraints

import app.logging.Logger
import app.model.ExportTarget
import app.trackers.ConstraintTracker
import app.work.NetworkState

class NetworkMeteredController(tracker: ConstraintTracker) : ConstraintController(tracker) {

    override val schedulerLimit: Int = 7

    override fun hasConstraint(workSpec: ExportTarget): Boolean =
        workSpec.constraints.type == 5

    override fun isConstrained(state: Any): Boolean {
        val networkState = state as NetworkState
        // A disconnected state blocks even when the metered flag is true.
        return !(networkState.isConnected && networkState.isMetered)
    }

    companion object {
        private val TAG: String = Logger.tagWithPrefix("NetworkMeteredCtrlr")
    }
}
