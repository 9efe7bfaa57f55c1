package app.storage

import app.crypto.PeerIdentity
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json

/**
 * 本地组网加密使用的 HKDF 参数，以及 X25519 支持检测。
 */
object MeshCrypto {

    val defaultVersion = 0

    private val hkdfSalt = "AiVoiceNoteMeshSalt2026".toByteArray()
    private val hkdfInfoV1 = "local-mesh-session".toByteArray()

    private val json = Json { encodeDefaults = true; ignoreUnknownKeys = true }

    /**
     * 当前设备/运行环境是否支持 X25519 密钥协商。
     */
    fun isX25519Supported(): Boolean {
        // Both key generation and key agreement must be available. Any exception, such as an
        // unknown algorithm, yields false.
        return runCatching {
            KeyPairGenerator.getInstance("X25519")
            KeyAgreement.getInstance("X25519")
            true
        }.getOrDefault(false)
    }

    /**
     * X25519 agreement with the peer's stored public key, then HKDF-SHA256 (hkdfSalt, hkdfInfoV1
     * and the session id) to one 32-byte AES key; both peers of a session derive the same key.
     */
    fun deriveSessionKey(identity: PeerIdentity, remotePublicKeyBase64: String, sessionId: String): SecretKey {
        val remote = KeyFactory.getInstance("X25519")
            .generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(remotePublicKeyBase64)))
        val shared = KeyAgreement.getInstance("X25519").run {
            init(identity.keyPair.private)
            doPhase(remote, true)
            generateSecret()
        }
        val prk = hmac(hkdfSalt, shared)
        return SecretKeySpec(hmac(prk, hkdfInfoV1 + sessionId.toByteArray() + 1.toByte()), "AES")
    }

    /** AES-GCM with a fresh 12-byte nonce in front of the ciphertext; aad is bound to the tag. */
    fun seal(key: SecretKey, aad: ByteArray, plaintext: ByteArray): ByteArray {
        val nonce = ByteArray(12).also(SecureRandom()::nextBytes)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, nonce))
        cipher.updateAAD(aad)
        return nonce + cipher.doFinal(plaintext)
    }

    /** Throws javax.crypto.AEADBadTagException when the message or its aad was changed. */
    fun open(key: SecretKey, aad: ByteArray, sealed: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, sealed, 0, 12))
        cipher.updateAAD(aad)
        return cipher.doFinal(sealed, 12, sealed.size - 12)
    }

    private fun hmac(key: ByteArray, data: ByteArray): ByteArray =
        Mac.getInstance("HmacSHA256").run {
            init(SecretKeySpec(key, "HmacSHA256"))
            doFinal(data)
        }
}
