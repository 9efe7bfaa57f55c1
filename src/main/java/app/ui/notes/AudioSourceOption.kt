/*
 * Holds the display title and URL of one selectable audio source.
 */
package app.ui.notes

data class AudioSourceOption(
    val title: String,
    val url: String
)
