package app.cyvifen

/**
 * The smart folders' kinds of note. app.util2's matchesKind says which notes a kind holds,
 * kindInfo gives its rule and describeKind why a note matched.
 */
enum class NoteKind { Pending, Audio, LongAudio, Image, Web, Todo, Untopiced, PendingSync }
