/*
 * Immutable message record linked to its parent through nullable parentId.
 */
package app.chat

data class ChatNode constructor(
    val id: String?,
    val parentId: String?,
    val role: ChatRole,
    val text: String,
    val reasoning: String?,
    val timestamp: Long,
)
