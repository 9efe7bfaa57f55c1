package app.template

/** How a template generation ended, as the template screen reports it. */
sealed interface GenerationStatus {
    /** The synchronous endpoint returned the content. */
    data object Generated : GenerationStatus
    /** The background generation finished and its result is on the note's AI results. */
    data object SavedToRecording : GenerationStatus
    /** The background generation failed; the local draft is shown. */
    data object BackgroundFailed : GenerationStatus
    /** The background generation did not finish in time; the local draft is shown. */
    data object TakingLong : GenerationStatus
    /** The endpoint returned no content; the local draft is shown. */
    data object LocalFallback : GenerationStatus
    /** Generated, with [count] AI credits left. */
    data class Counted(val count: Int) : GenerationStatus
    /** The request failed; errorDetail says why. */
    data object Failed : GenerationStatus
}
