package app.storage

/** Patterns the note screen looks for in a note's text. */
object NotePatterns {
    /** A web link: http or https up to the next space or closing bracket. */
    val linkRegex = Regex("""https?://[^\s)\]>"']+""")
}
