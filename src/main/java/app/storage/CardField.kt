package app.storage

/**
 * The labelled field of a card that parseFlashCards read last.
 */
internal enum class CardField {
    Title,
    Question,
    Answer,
    Tags,
}
