/*
 * Filters samples whose recorded time lies between start and end, with both bounds included.
 */
package app.ui.note

class TimeRangeFilter(
    private val start: Long,
    private val end: Long
) : Function1<ChildClassroomMetricSample, Boolean> {

    override fun invoke(sample: ChildClassroomMetricSample): Boolean {
        val recordedAtMillis = sample.recordedAtMillis
        return start <= recordedAtMillis && recordedAtMillis <= end
    }
}
