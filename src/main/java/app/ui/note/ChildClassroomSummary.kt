/*
 * Serializable holder of per-child talk metrics; every field has a default, so fields missing from
 * the encoded input decode to null, or zero for childUtteranceCount.
 */
package app.ui.note

import kotlinx.serialization.Serializable

@Serializable
data class ChildClassroomSummary(
    val avgMlu: Double? = null,
    val childUtteranceCount: Int = 0,
    val childTalkRatio: Double? = null,
    val parentTalkRatio: Double? = null,
    val silenceRatio: Double? = null,
    val durationSeconds: Double? = null,
    val avgChildResponseLatencyMs: Double? = null,
    val parentInterruptCount: Int? = null,
    val parentInterruptRate: Double? = null
)
