/*
 * A run of text with bold, italic and code flags and an optional link.
 */
package blockeditor

data class InlineToken(
    val text: String,
    val bold: Boolean = false,
    val italic: Boolean = false,
    val code: Boolean = false,
    val linkUrl: String? = null,
)
