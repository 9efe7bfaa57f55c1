/*
 * Holds the log tag WorkLogger builds by prefixing the constraint-tracking worker name.
 */
package work.constraints

import work.logging.WorkLogger

public object WorkConstraintsTag{
    @JvmField
    public val TAG: String = WorkLogger.tagWithPrefix("ConstraintTrkngWrkr")
}
