/*
 * One chat bubble, stamped with creation time in epoch milliseconds.
 */
package app.assistant

data class AssistantBubble(
    val role: BubbleRole,
    val text: String,
    val sources: List<String> = emptyList(),
    val timestamp: Long = System.currentTimeMillis(),
)
