package app.audio

/** What the audio screen's status banner tells, in the order the screen checks them. */
enum class AudioPanelState { Loading, NoSource, Processing, Ready, Failed }
