/*
 * Serializable local mesh device identity, holding an optional label, a Base64 key pair and its
 * creation time in milliseconds.
 */
package app.storage

import kotlinx.serialization.Serializable

@Serializable
data class LocalMeshStoredIdentity(
    val peerId: String,
    val deviceLabel: String?,
    val publicKeyBase64: String?,
    val privateKeyBase64: String?,
    val createdAtMillis: Long
)
