/*
 * Serializable list of metric samples, decoding to empty when absent.
 */
package app.ui.note

import kotlinx.serialization.Serializable

@Serializable
data class ChildClassroomBaselinePayload(
    val samples: List<ChildClassroomMetricSample> = emptyList(),
)
