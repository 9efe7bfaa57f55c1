package app.storage

/**
 * One question-and-answer card parsed from an AI result.
 */
data class SmartCardItem(
    val title: String,
    val question: String,
    val answer: String,
    val tags: List<String>,
)
