package app.ui.note

// ===== Child Classroom models =====

data class ChildClassroomMetricBaseline(
    val metricId: String,
    val mean: Double,
    val stdDev: Double,
    val sampleSize: Int,
    val direction: MetricDirection
)
