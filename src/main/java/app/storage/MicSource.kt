package app.storage

/**
 * The microphone a recording is taken from; AppSettings stores its name as "audio_input".
 */
enum class MicSource {
    PHONE_MIC,
    WIRED_HEADSET,
    BLUETOOTH,
}
