package app.assistant

/** The author of an assistant chat bubble: the chat roles under the name the assistant files use. */
typealias BubbleRole = app.chat.ChatRole
