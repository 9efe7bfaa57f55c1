package app.util2

import app.ui.note.ChildClassroomMetricBaseline
import app.ui.note.ChildClassroomReport
import app.ui.note.MetricDirection

/**
 * Only metrics present in the report get a key. Ratios are clamped to 0..1 and latency is floored
 * at 0.
 */
fun toMetricMap(report: ChildClassroomReport): Map<String, Double> {
    val map = mutableMapOf<String, Double>()
    report.summary.avgMlu?.let { map["avg_mlu"] = it.toDouble() }
    report.summary.childTalkRatio?.let { map["child_talk_ratio"] = it.toDouble().coerceIn(0.0, 1.0) }
    report.summary.parentTalkRatio?.let { map["parent_talk_ratio"] = it.toDouble().coerceIn(0.0, 1.0) }
    report.summary.silenceRatio?.let { map["silence_ratio"] = it.toDouble().coerceIn(0.0, 1.0) }
    report.summary.avgChildResponseLatencyMs?.let { map["avg_child_response_latency_ms"] = it.toDouble().coerceAtLeast(0.0) }
    report.summary.parentInterruptRate?.let { map["parent_interrupt_rate"] = it.toDouble().coerceIn(0.0, 1.0) }
    // Derive the interrupt rate from the counts when no rate was reported.
    if (!map.containsKey("parent_interrupt_rate")) {
        // A zero child utterance count becomes null, so the rate is skipped instead of dividing by
        // zero.
        val totalChild = report.summary.childUtteranceCount.takeIf { it > 0 }
        report.summary.parentInterruptCount?.takeIf { totalChild != null }?.let {
            // For example, 3 interrupts over 50 child utterances gives 0.06. 3 over 2 gives 1.5,
            // which is clamped to 1.0.
            map["parent_interrupt_rate"] = (it.toDouble() / totalChild!!.toDouble()).coerceIn(0.0, 1.0)
        }
    }
    return map
}

/**
 * Keys must match those written by toMetricMap. Each direction says whether low or high values are
 * flagged.
 */
fun defaultThresholds(): List<ChildClassroomMetricBaseline> =
    listOf(
        ChildClassroomMetricBaseline(
            metricKey = "avg_mlu",
            baseline = 4.2,
            stdDev = 1.0,
            sampleCount = 8,
            direction = MetricDirection.LowIsConcern,
        ),
        ChildClassroomMetricBaseline(
            metricKey = "child_talk_ratio",
            baseline = 0.34,
            stdDev = 0.12,
            sampleCount = 8,
            direction = MetricDirection.LowIsConcern,
        ),
        ChildClassroomMetricBaseline(
            metricKey = "parent_talk_ratio",
            baseline = 0.52,
            stdDev = 0.14,
            sampleCount = 8,
            direction = MetricDirection.HighIsConcern,
        ),
        ChildClassroomMetricBaseline(
            metricKey = "silence_ratio",
            baseline = 0.12,
            stdDev = 0.08,
            sampleCount = 8,
            direction = MetricDirection.HighIsConcern,
        ),
        ChildClassroomMetricBaseline(
            metricKey = "avg_child_response_latency_ms",
            baseline = 2600.0,
            stdDev = 900.0,
            sampleCount = 8,
            direction = MetricDirection.HighIsConcern,
        ),
        ChildClassroomMetricBaseline(
            metricKey = "parent_interrupt_rate",
            baseline = 0.06,
            stdDev = 0.04,
            sampleCount = 8,
            direction = MetricDirection.HighIsConcern,
        ),
    )
