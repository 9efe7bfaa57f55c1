package app

/** Item status sets shared by the screens. */
object ItemFormatter {
    /** Statuses under which the server is still working on an item (those the note polling loop waits on). */
    val processingStatuses = setOf("queued", "pending_transcribe", "processing", "transcribing", "ai_cleaning")
}
