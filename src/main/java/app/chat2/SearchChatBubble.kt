/*
 * One chat message: who sent it, its text, and its creation time in epoch milliseconds.
 */
package app.chat2

import app.chat.ChatRole as MessageRole

data class SearchChatBubble(
    val role: MessageRole,
    val text: String,
    val timestamp: Long = System.currentTimeMillis()
)
