/*
 * Describes one audio input choice: its mic source, whether it is available, and an optional
 * device name.
 */
package app.storage

data class InputOption(
    val input: MicSource = MicSource.PHONE_MIC,
    val available: Boolean = true,
    val deviceName: String? = null
)
