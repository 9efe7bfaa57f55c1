package app.chat

/** Who wrote a chat message: the user or the AI. */
enum class ChatRole { User, Assistant }
