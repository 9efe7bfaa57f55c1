/*
 * Base for constraint checks: a tracker supplies state, and subclasses decide whether work needs
 * the constraint and whether that state blocks it.
 */
package app.constraints

import app.model.ExportTarget
import app.trackers.ConstraintTracker

abstract class ConstraintController(val tracker: ConstraintTracker) {

    abstract val schedulerLimit: Int

    abstract fun hasConstraint(workSpec: ExportTarget): Boolean

    abstract fun isConstrained(state: Any): Boolean
}
