package app.chat2

/** The author of a search chat message: the chat roles under the name the search chat files use. */
typealias MessageRole = app.chat.ChatRole
