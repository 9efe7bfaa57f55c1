/*
 * Serializable record of one account history event, with its creation time in milliseconds.
 */
package app.storage

import kotlinx.serialization.Serializable

@Serializable
data class AccountHistoryEntry(
    val id: String,
    val type: String?,
    val message: String?,
    val createdAt: Long
)
