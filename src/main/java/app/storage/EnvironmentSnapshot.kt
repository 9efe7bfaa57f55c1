/*
 * Holds an optional location and address with the time it was captured.
 */
package app.storage

data class EnvironmentSnapshot(
    val latitude: Double?,
    val longitude: Double?,
    val address: String?,
    val capturedAtMillis: Long
)
