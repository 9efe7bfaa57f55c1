/*
 * Anomaly check result: a triggered flag, a composite score and its metric signals.
 */
package app.ui.note

data class ChildClassroomAnomalyReport(
    val triggered: Boolean,
    val compositeScore: Double,
    val signals: List<ChildClassroomMetricSignal>
)
