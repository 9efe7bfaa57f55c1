package app.ask

/** The state of the ask screen that its status line shows. */
enum class AskUiStatus { Idle, Replied, Preparing, Saved, Cleared }
