package app.storage

/**
 * A note's audio location as stored: a file path or a file, content or http(s) URI.
 */
typealias LocalAudioReference = String
