package app.util2

/**
 * Join page texts into a readable block.
 *
 * Each page is preceded by the label [sep] gives for its 1-based number;
 * blank pages show [emptyText] instead.
 *
 * @param pageTexts Text per page, in page order.
 */
fun joinNumberedPages(
    pageTexts: List<String>,
    sep: (Int) -> String,
    emptyText: String,
): String = pageTexts.mapIndexed { i, text ->
    val body = text.trim().ifBlank { emptyText }
    "${sep.invoke(i + 1)}\n$body"
}.joinToString("\n\n")
