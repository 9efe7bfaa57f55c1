package app.chat

/** Who wrote a chat message. */
enum class ChatRole { User, Assistant }
