/*
 * Holds one chat message with its sender role, text and creation time.
 */
package app.ask

data class AskBubble(
    val role: ChatRole,
    val text: String,
    val timestamp: Long = System.currentTimeMillis(),
)
