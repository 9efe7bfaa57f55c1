package app.ui.note

/**
 * A block or inline Markdown style that the editor's format buttons hand to their insert callback
 * (app.assistant.MarkdownInsertFunction, kinds 13 to 19) in place of a literal snippet.
 */
enum class MarkdownStyle { Bold, Bullet, H1, H2, Todo, Quote, Divider }
