/*
 * Registers a new observer for the controller with the controller's tracker while holding the
 * tracker lock. It then hands that observer to an observation that stays tied to the producer
 * scope until that scope is cancelled.
 */
package app.constraints

import app.logging.Logger
import app.trackers.TrackerLogTags
import app.ui.ControllerCallback
import app.util2.ConstraintObserver
import kotlinx.coroutines.channels.ProducerScope

internal suspend fun trackerObserverCoroutine(controller: ConstraintController, scope: ProducerScope<Any?>) {
    val observer = ChatMessage(controller, scope)
    val tracker = controller.tracker
    // The first listener reads the initial state and starts tracking; every new listener gets the current state.
    synchronized(tracker.lock) {
        // Setup runs only when the listener collection reports the observer as newly added.
        // Holding the lock keeps the size check, the state read and the tracking start atomic
        // across concurrent callers.
        if (tracker.listeners.add(observer)) {
            if (tracker.listeners.size == 1) {
                tracker.currentState = tracker.readSystemState()
                Logger.get().debug(TrackerLogTags.TAG, tracker.javaClass.simpleName + ": initial state = " + tracker.currentState)
                tracker.startTracking()
            }
            observer.onConstraintChanged(tracker.currentState)
        }
    }
    ConstraintObserver.observeUntilCancelled(scope, ControllerCallback(controller, 5, observer))
}
