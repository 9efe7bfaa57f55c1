/*
 * Applies to work whose constraint type is 4. A network state blocks that work unless it is
 * connected and not roaming.
 */
package app.constraints

import app.logging.Logger
import app.model.ExportTarget
import app.trackers.ConstraintTracker
import app.work.NetworkState

class NetworkNotRoamingController(tracker: ConstraintTracker) : ConstraintController(tracker) {

    override val schedulerLimit: Int = 7

    override fun hasConstraint(workSpec: ExportTarget): Boolean =
        workSpec.constraints.type == 4

    override fun isConstrained(state: Any): Boolean {
        val networkState = state as NetworkState
        // Both a disconnected state and a connected but roaming state count as constrained.
        return !(networkState.isConnected && networkState.isNotRoaming)
    }

    companion object {
        private val TAG: String = Logger.tagWithPrefix("NetworkNotRoamingCtrlr")
    }
}
