package app.ask

/** The author of an ask bubble: the chat roles under the name the ask files use. */
typealias ChatRole = app.chat.ChatRole
