package app.audio

/**
 * An outside app that a note is sent to as text (ExportShareUtils.launchShareTarget): [label] names
 * it in messages and choosers, [keywords] find its package or label among the apps that take plain
 * text, [badge], [title] and [description] show it on its card.
 */
enum class ShareTarget(
    val label: String,
    val title: String,
    val badge: String,
    val description: String,
    val keywords: List<String>,
) {
    Notion("Notion", "Notion", "N", "Send structured Markdown to Notion or the share sheet", listOf("notion")),
    Md("Obsidian", "Obsidian / Markdown", "MD", "Keep title, tags, and body for a local knowledge base", listOf("obsidian", "markdown")),
    TickTick("TickTick", "TickTick", "TT", "Convert summaries and todos into task text", listOf("ticktick", "dida")),
    Diary("Day One", "Day One / Journal", "D1", "Format time, summary, and body as a journal entry", listOf("dayone", "journal", "diary")),
    Txt("Text", "Plain text", "TXT", "Send the note as plain text", emptyList());

    /** The names that the export panels and the Markdown copy give the same targets. */
    companion object {
        val Obsidian get() = Md
        val Markdown get() = Md
        val DayOne get() = Diary
        val JourneySync get() = Diary
    }
}

/** The export panels name the share targets so. */
typealias ExportTarget = ShareTarget
