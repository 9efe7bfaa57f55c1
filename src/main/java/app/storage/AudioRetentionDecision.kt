package app.storage

/**
 * What the audio retention check decides for a note's local audio; only
 * ArchiveAudioKeepTranscript deletes the audio files.
 */
enum class AudioRetentionDecision {
    KeepFresh,
    KeepShortAudio,
    KeepPendingUpload,
    KeepPinned,
    KeepLearningAnchor,
    ArchiveAudioKeepTranscript,
    KeepUntilTranscriptReady,
}
