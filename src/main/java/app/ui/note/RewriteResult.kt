package app.ui.note

/** One rewrite result for a text range. */
data class RewriteResult(
    val range: IntRange,
    val modeKey: String,
    val original: String,
    val rewritten: String,
) : ModeState {
    /**
     * ModeState exposes modeKey as the label and range as the content.
     */
    override val label: String get() = modeKey
    override val content: IntRange get() = range

    override fun toString(): String =
        "Result(range=$range, modeKey=$modeKey, original=$original, rewritten=$rewritten)"
}
