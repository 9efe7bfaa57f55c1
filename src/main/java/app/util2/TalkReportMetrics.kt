/*
 * Turns a classroom talk report's summary into a map of named metrics and supplies default
 * baselines for the same metric ids. toMetricMap adds only the values that are present, clamping
 * ratios to 0..1 and latency to at least zero. A metric that is absent therefore has no key in the
 * map, rather than a value of zero.
 */
package app.util2

import app.ui.note.ChildClassroomMetricBaseline
import app.ui.note.ChildClassroomReport
import app.ui.note.MetricDirection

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
        // A zero or negative utterance count gives null here, which skips the division. For
        // example, 3 interrupts over 12 child utterances gives 0.25, while 0 utterances adds
        // nothing.
        val totalChild = report.summary.childUtteranceCount.takeIf { it > 0 }
        report.summary.parentInterruptCount?.takeIf { totalChild != null }?.let {
            map["parent_interrupt_rate"] = (it.toDouble() / totalChild!!.toDouble()).coerceIn(0.0, 1.0)
        }
    }
    return map
}

/**
 * Fixed baselines, one for each key toMetricMap can produce, all with sampleSize 8. avg_mlu and
 * child_talk_ratio are marked LowIsConcern, and the other four are HighIsConcern, for example
 * latency with mean 2600 and stdDev 900.
 */
fun defaultThresholds(): List<ChildClassroomMetricBaseline> =
    listOf(
        ChildClassroomMetricBaseline(
            metricId = "avg_mlu",
            mean = 4.2,
            stdDev = 1.0,
            sampleSize = 8,
            direction = MetricDirection.LowIsConcern,
        ),
        ChildClassroomMetricBaseline(
            metricId = "child_talk_ratio",
            mean = 0.34,
            stdDev = 0.12,
            sampleSize = 8,
            direction = MetricDirection.LowIsConcern,
        ),
        ChildClassroomMetricBaseline(
            metricId = "parent_talk_ratio",
            mean = 0.52,
            stdDev = 0.14,
            sampleSize = 8,
            direction = MetricDirection.HighIsConcern,
        ),
        ChildClassroomMetricBaseline(
            metricId = "silence_ratio",
            mean = 0.12,
            stdDev = 0.08,
            sampleSize = 8,
            direction = MetricDirection.HighIsConcern,
        ),
        ChildClassroomMetricBaseline(
            metricId = "avg_child_response_latency_ms",
            mean = 2600.0,
            stdDev = 900.0,
            sampleSize = 8,
            direction = MetricDirection.HighIsConcern,
        ),
        ChildClassroomMetricBaseline(
            metricId = "parent_interrupt_rate",
            mean = 0.06,
            stdDev = 0.04,
            sampleSize = 8,
            direction = MetricDirection.HighIsConcern,
        ),
    )
