/*
 * Holds a title in two languages, a URL and a file name for exporting audio.
 */
package app.audio

data class ExportAudioSource(
    val titleZh: String,
    val titleEn: String,
    val url: String,
    val fileName: String,
)
