package app.ui.note

/** One rewrite result for a text range. */
data class RewriteResult(
    override val range: IntRange,
    override val modeKey: String,
    val original: String,
    val rewritten: String,
) : ModeState {
    override fun toString(): String =
        "Result(range=$range, modeKey=$modeKey, original=$original, rewritten=$rewritten)"
}
