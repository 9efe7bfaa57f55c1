/*
 * Holds a transcription language code together with its display label.
 */
package app.account

data class TranscriptionLanguageOption(val code: String, val label: String)
