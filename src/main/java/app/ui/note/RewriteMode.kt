package app.ui.note

/**
 * Holds zh and en text for each key. The instruction may be null.
 */
data class RewriteMode(val key: String, val zh: String, val en: String, val instruction: String?)

/** The ways a selected sentence can be rewritten; the instruction is sent with the sentence. */
val RewriteModes = listOf(
    RewriteMode("polish", "润色", "Polish", "Polish the sentence and keep its meaning"),
    RewriteMode("shorten", "精简", "Shorten", "Make the sentence short"),
    RewriteMode("formal", "正式", "Formal", "Make the sentence formal"),
)
