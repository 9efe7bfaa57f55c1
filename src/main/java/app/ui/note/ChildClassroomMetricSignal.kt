/*
 * Holds one metric's id, its value and a z-score as an immutable value.
 */
package app.ui.note

data class ChildClassroomMetricSignal(
    val metricId: String,
    val value: Double,
    val zScore: Double
)
