package app.launch

/**
 * What a launch or share request asks for: a shortcut to one screen, or shared content for the
 * import screen.
 */
enum class LaunchKind {
    RecordShortcut,
    AskShortcut,
    TextShortcut,
    OcrShortcut,
    CaptureShortcut,
    NoteShortcut,
    TodoShortcut,
    DailyShortcut,
    Audio,
    Image,
    Document,
    MixedFiles,
    Link,
    Text,
    TextFile,
    Camera,
}
