/*
 * Serializable record of one metric reading: its id, numeric value, recording time in milliseconds
 * and source id.
 */
package app.ui.note

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.altalio.app.ui.note.ChildClassroomMetricSample")
data class ChildClassroomMetricSample(
    val metricId: String,
    val value: Double,
    val recordedAtMillis: Long,
    val sourceId: String,
)
