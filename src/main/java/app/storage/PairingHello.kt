/*
 * The requester's first pairing message, carrying its identity, public key, random nonce and
 * creation time, serialized through PairingHelloSerializer.
 */
package app.storage

import kotlinx.serialization.Serializable

@Serializable(with = PairingHelloSerializer::class)
data class PairingHello(
    val version: Int = 1,
    val peerId: String,
    val deviceLabel: String,
    val publicKeyBase64: String,
    val nonceBase64: String,
    val createdAtMillis: Long,
)
