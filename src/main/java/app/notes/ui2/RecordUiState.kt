package app.notes.ui2

/**
 * Recording screen state. The duration is in whole seconds, and finishedNoteId is nullable.
 */
data class RecordUiState(
    val phase: RecordPhase,
    val durationSeconds: Int,
    val message: String,
    val audioSource: String,
    val language: String,
    val marks: List<String>,
    val markNotes: List<String>,
    val manualNotes: List<String>,
    val photoMarks: List<String>,
    val imagePaths: List<String>,
    val cameraShots: Int,
    val finishedNoteId: String?,
    val cancelled: Boolean,
)

/** Where a recording session stands; Paused counts as active, Processing is the upload after stop. */
enum class RecordPhase { Idle, Recording, Paused, Processing }
