/*
 * Serializable record of one paired remote peer, stored as JSON under the snake_case keys given by
 * SerialName.
 */
package app.storage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When a stored entry lacks last_seen_at_millis it decodes as last seen at pairing time, and a
 * missing next_outgoing_sequence decodes as 1.
 */
@Serializable
data class LocalMeshPeerSession(
    @SerialName("session_id")
    val sessionId: String,
    @SerialName("local_peer_id")
    val localPeerId: String,
    @SerialName("remote_peer_id")
    val remotePeerId: String,
    @SerialName("remote_device_label")
    val remoteDeviceLabel: String,
    @SerialName("remote_public_key_base64")
    val remotePublicKeyBase64: String,
    @SerialName("verification_code")
    val verificationCode: String,
    @SerialName("paired_at_millis")
    val pairedAtMillis: Long,
    @SerialName("last_seen_at_millis")
    val lastSeenAtMillis: Long = pairedAtMillis,
    @SerialName("next_outgoing_sequence")
    val nextOutgoingSequence: Long = 1L,
)
