/*
 * Pairs metric baselines with a count of history sessions.
 */
package app.ui.note

data class ChildClassroomBaselineSnapshot(
    val baselines: List<ChildClassroomMetricBaseline>,
    val historySessionCount: Int,
)
