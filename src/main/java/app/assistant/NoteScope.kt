package app.assistant

/** Which notes the voice playback reads: all of them, those with a tag, or those in a topic. */
enum class NoteScope { All, ByTag, ByTopic }
