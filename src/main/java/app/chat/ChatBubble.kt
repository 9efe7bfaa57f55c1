/*
 * Immutable chat message holding role, text, optional reasoning, timestamp, ids and branch
 * position.
 */
package app.chat

data class ChatBubble constructor(
    val role: ChatRole,
    val text: String,
    val reasoning: String?,
    val timestamp: Long,
    val id: String?,
    val parentId: String?,
    val branchIndex: Int = 0,
    val branchCount: Int = 1,
)
