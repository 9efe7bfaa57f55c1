package app.storage

import java.security.KeyPairGenerator
import javax.crypto.KeyAgreement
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
}
