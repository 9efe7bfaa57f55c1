/*
 * The responder's pairing reply, serialized with snake_case field names under a fixed serial type
 * name. PairingProtocol accepts only version 1 and checks sessionId and verificationCode against
 * values it recomputes from both peers' keys and nonces.
 */
package app.storage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.altalio.app.utils.LocalMeshPairing.PairingResponse")
data class PairingResponse(
    val version: Int = 1,
    @SerialName("requester_peer_id")
    val requesterPeerId: String,
    @SerialName("responder_peer_id")
    val responderPeerId: String,
    @SerialName("device_label")
    val deviceLabel: String,
    @SerialName("public_key_base64")
    val publicKeyBase64: String,
    @SerialName("nonce_base64")
    val nonceBase64: String,
    @SerialName("created_at_millis")
    val createdAtMillis: Long,
    @SerialName("session_id")
    val sessionId: String,
    @SerialName("verification_code")
    val verificationCode: String,
)
