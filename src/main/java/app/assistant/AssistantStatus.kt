package app.assistant

/** The state of the cross-note assistant chat. */
enum class AssistantStatus { Idle, Restored, Replied, Saved, Cleared }
