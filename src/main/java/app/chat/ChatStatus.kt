package app.chat

/** The state of a note chat that the screen's status line shows. */
enum class ChatStatus { Ask, Restored, RestoredLocal, Replied, Saving, Saved, Cleared }
