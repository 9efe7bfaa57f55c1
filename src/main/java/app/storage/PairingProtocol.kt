/*
 * Runs a two-message pairing handshake: the requester builds a hello, the responder answers with
 * its own key and nonce, and the requester then completes the session. Both sides' peer ids,
 * public keys and nonces go into a length-prefixed transcript that SHA-256 turns into a session id
 * and a six-digit verification code. Every entry point validates its inputs and throws
 * IllegalArgumentException on failure. completePairing recomputes both derived values, so a
 * response whose id or code does not match the keys and nonces it carries is rejected.
 */
package app.storage

import app.crypto.PeerIdentity
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.Locale
import kotlinx.serialization.json.Json

internal object PairingProtocol {
    val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }

    fun createHello(
        localPeerId: String,
        deviceLabel: String,
        identity: PeerIdentity,
        createdAtMillis: Long,
    ): PairingHello {
        require(localPeerId.isNotBlank()) { "localPeerId is required" }
        // A blank label falls back to "Android". The nonce is 16 fresh random bytes, 24 Base64
        // characters, which passes the 16-byte check in validateHello.
        val hello = PairingHello(
            peerId = localPeerId,
            deviceLabel = deviceLabel.trim().ifBlank { "Android" },
            publicKeyBase64 = identity.publicKeyBase64,
            nonceBase64 = ByteArray(16).also(SecureRandom()::nextBytes).let { Base64.getEncoder().encodeToString(it) },
            createdAtMillis = createdAtMillis,
        )
        validateHello(hello)
        return hello
    }

    /**
     * Responder side: validates the incoming hello, then derives sessionId and verificationCode
     * from a transcript of both peers' ids, keys and nonces.
     */
    fun createResponse(
        hello: PairingHello,
        responderPeerId: String,
        responderDeviceLabel: String,
        identity: PeerIdentity,
        createdAtMillis: Long,
    ): PairingResponse {
        validateHello(hello)
        require(responderPeerId.isNotBlank()) { "responderPeerId is required" }
        require(responderPeerId != hello.peerId) { "A peer cannot pair with itself" }

        val responderNonce = ByteArray(16).also(SecureRandom()::nextBytes).let { Base64.getEncoder().encodeToString(it) }
        val transcript = buildTranscript(
            requesterPeerId = hello.peerId,
            requesterPublicKeyBase64 = hello.publicKeyBase64,
            requesterNonceBase64 = hello.nonceBase64,
            responderPeerId = responderPeerId,
            responderPublicKeyBase64 = identity.publicKeyBase64,
            responderNonceBase64 = responderNonce,
        )
        val response = PairingResponse(
            requesterPeerId = hello.peerId,
            responderPeerId = responderPeerId,
            deviceLabel = responderDeviceLabel.trim().ifBlank { "Android" },
            publicKeyBase64 = identity.publicKeyBase64,
            nonceBase64 = responderNonce,
            createdAtMillis = createdAtMillis,
            sessionId = computeSessionId(transcript),
            verificationCode = computeVerificationCode(transcript),
        )
        // Applies the same checks that completePairing will run, so a bad response, for example
        // one built with a blank identity key, fails here instead of on the requester.
        validateResponse(hello = hello, response = response)
        return response
    }

    /**
     * The caller must pass the exact hello it sent, because validateResponse rebuilds the
     * transcript from that hello's id, key and nonce. The established time is the later timestamp:
     * a hello at 1000 and a response at 1500 give 1500.
     */
    fun completePairing(
        hello: PairingHello,
        response: PairingResponse,
    ): EstablishedPairingSession {
        validateResponse(hello = hello, response = response)

        return EstablishedPairingSession(
            sessionId = response.sessionId,
            localPeerId = hello.peerId,
            remotePeerId = response.responderPeerId,
            remoteDeviceLabel = response.deviceLabel,
            remotePublicKeyBase64 = response.publicKeyBase64,
            verificationCode = response.verificationCode,
            establishedAtMillis = maxOf(hello.createdAtMillis, response.createdAtMillis),
        )
    }

    private fun validateHello(hello: PairingHello) {
        // Only version 1 is accepted.
        require(hello.version == 1) { "Unsupported pairing hello version" }
        require(hello.peerId.isNotBlank()) { "peerId is required" }
        require(hello.deviceLabel.isNotBlank()) { "deviceLabel is required" }
        require(hello.publicKeyBase64.isNotBlank()) { "publicKeyBase64 is required" }
        require(hello.nonceBase64.isNotBlank()) { "nonceBase64 is required" }
        require(hello.createdAtMillis >= 0L) { "createdAtMillis must be non-negative" }
        // Base64.getDecoder().decode throws IllegalArgumentException on malformed input, so a bad
        // nonce fails the same way as the require checks.
        require(Base64.getDecoder().decode(hello.nonceBase64).size >= 16) { "Pairing nonce is too short" }
    }

    private fun validateResponse(
        hello: PairingHello,
        response: PairingResponse,
    ) {
        validateHello(hello)
        require(response.version == 1) { "Unsupported pairing response version" }
        // Ties the response to this requester. Self-pairing is refused here as well as in
        // createResponse.
        require(response.requesterPeerId == hello.peerId) { "Pairing response is for another requester" }
        require(response.responderPeerId.isNotBlank()) { "responderPeerId is required" }
        require(response.responderPeerId != hello.peerId) { "A peer cannot pair with itself" }
        require(response.deviceLabel.isNotBlank()) { "deviceLabel is required" }
        require(response.publicKeyBase64.isNotBlank()) { "publicKeyBase64 is required" }
        require(response.nonceBase64.isNotBlank()) { "nonceBase64 is required" }
        require(response.createdAtMillis >= 0L) { "createdAtMillis must be non-negative" }
        require(Base64.getDecoder().decode(response.nonceBase64).size >= 16) { "Pairing nonce is too short" }

        val transcript = buildTranscript(
            requesterPeerId = hello.peerId,
            requesterPublicKeyBase64 = hello.publicKeyBase64,
            requesterNonceBase64 = hello.nonceBase64,
            responderPeerId = response.responderPeerId,
            responderPublicKeyBase64 = response.publicKeyBase64,
            responderNonceBase64 = response.nonceBase64,
        )
        // Both values are recomputed from the hello and from the response's own fields, so an id
        // or code that does not match the carried keys and nonces fails here.
        require(response.sessionId == computeSessionId(transcript)) { "Pairing session transcript mismatch" }
        require(response.verificationCode == computeVerificationCode(transcript)) { "Pairing verification code mismatch" }
    }

    /**
     * A fixed label line comes first, then six fields in a fixed order, so both sides build
     * byte-identical text from the same inputs.
     */
    private fun buildTranscript(
        requesterPeerId: String,
        requesterPublicKeyBase64: String,
        requesterNonceBase64: String,
        responderPeerId: String,
        responderPublicKeyBase64: String,
        responderNonceBase64: String,
    ): String {
        return buildString {
            appendLine("altalio.local_mesh.pairing.v1")
            appendField("requester_peer_id", requesterPeerId)
            appendField("requester_public_key", requesterPublicKeyBase64)
            appendField("requester_nonce", requesterNonceBase64)
            appendField("responder_peer_id", responderPeerId)
            appendField("responder_public_key", responderPublicKeyBase64)
            appendField("responder_nonce", responderNonceBase64)
        }
    }

    private fun StringBuilder.appendField(
        key: String,
        value: String,
    ) {
        append(key)
        append(':')
        // The length is counted in UTF-8 bytes, not characters, so a value containing ':' or a
        // newline cannot shift field boundaries. For example, "ab" yields
        // "requester_peer_id:2:ab\n".
        append(value.toByteArray(Charsets.UTF_8).size)
        append(':')
        append(value)
        append('\n')
    }

    /**
     * The "session" prefix keeps this hash distinct from the verification hash over the same
     * transcript. Keeping 16 of the 32 digest bytes yields a 22-character URL-safe id with no
     * padding.
     */
    private fun computeSessionId(transcript: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
            .digest("session\n$transcript".toByteArray(Charsets.UTF_8))
            .copyOf(16)
        return Base64.getUrlEncoder().withoutPadding().encodeToString(digest)
    }

    private fun computeVerificationCode(transcript: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
            .digest("verify\n$transcript".toByteArray(Charsets.UTF_8))
        // Reads the first four digest bytes big-endian as an unsigned value from 0 to 4294967295.
        // Masking with 0xFF stops a negative byte such as -1 from sign-extending, so that byte
        // adds 255.
        val value = digest.take(4).fold(0L) { acc, byte -> (acc shl 8) or (byte.toLong() and 0xFF) }
        // Keeps the last six decimal digits, zero-padded, with Locale.US fixing ASCII digits. For
        // example, 42 becomes "000042".
        return "%06d".format(Locale.US, value % 1_000_000L)
    }
}
