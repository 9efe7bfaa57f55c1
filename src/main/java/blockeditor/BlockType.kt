package blockeditor

/** The kinds of line block that MarkdownParser reads and writes. */
enum class BlockType { Paragraph, H1, H2, H3, BulletItem, OrderedItem, Todo, Quote, CodeBlock, Divider }

/** A run of inline text as MarkdownParser.flushText collects it. */
typealias TextRun = InlineToken

/** The markdown that MarkdownParser.render writes, with where each block's body stands in it. */
data class RenderedMarkdown(val text: String, val blocks: List<BlockSpan>)
