package app.ask

/** Where an answer stands: nothing asked yet, replied, or saved as a note. */
enum class SaveStatus { Idle, Replied, Saved }
