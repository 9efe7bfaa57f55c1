package app.ui.note

/**
 * Which side of a metric's baseline counts as a concern: a shortfall (HigherIsBetter), an excess
 * (LowerIsBetter) or either (Both). The talk report names the first two LowIsConcern and
 * HighIsConcern.
 */
enum class MetricDirection {
    HigherIsBetter,
    LowerIsBetter,
    Both;

    companion object {
        val LowIsConcern = HigherIsBetter
        val HighIsConcern = LowerIsBetter
    }
}
