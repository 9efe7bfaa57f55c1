/*
 * Persists this device's single mesh identity as one JSON string in the local_mesh_identity
 * preferences, and rebuilds it into a PeerIdentity with X25519 keys. loadIdentity returns null
 * when the entry is missing, blank or undecodable, or when its keys cannot be rebuilt.
 * loadOrCreateIdentity treats that null as the cue to generate and store a fresh identity,
 * overwriting any unreadable JSON that was there. Both methods lock on the store instance, so
 * concurrent calls on one instance cannot create two identities, but separate instances do not
 * share that lock.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import app.crypto.PeerIdentity
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.UUID
import kotlinx.serialization.json.Json

/**
 * 读取本机配对身份（peerId + X25519 静态密钥对），数据保存在 SharedPreferences 中。
 */
class LocalMeshIdentityStore(context: Context) {

    val prefs: SharedPreferences = context.applicationContext
        .getSharedPreferences("local_mesh_identity", Context.MODE_PRIVATE)

    @Synchronized
    fun loadIdentity(): LocalMeshResolvedIdentity? {
        val raw = prefs.getString(KEY_IDENTITY_JSON, null).orEmpty().takeIf(String::isNotBlank) ?: return null
        val stored = runCatching {
            json.decodeFromString(LocalMeshStoredIdentity.serializer(), raw)
        }.getOrNull() ?: return null
        // Any exception from buildIdentity, such as a failed require or invalid key bytes, becomes
        // null.
        return runCatching {
            LocalMeshResolvedIdentity(stored, buildIdentity(stored))
        }.getOrNull()
    }

    /** Loads the stored identity, or makes and stores a new peer id and X25519 key pair. */
    @Synchronized
    fun loadOrCreateIdentity(deviceLabel: String): LocalMeshResolvedIdentity {
        loadIdentity()?.let { return it }
        val keyPair = KeyPairGenerator.getInstance("X25519").generateKeyPair()
        // A blank label such as "  " is stored as "Android"; any other label is stored trimmed.
        val stored = LocalMeshStoredIdentity(
            peerId = UUID.randomUUID().toString(),
            deviceLabel = deviceLabel.trim().ifBlank { "Android" },
            publicKeyBase64 = Base64.getEncoder().encodeToString(keyPair.public.encoded),
            privateKeyBase64 = Base64.getEncoder().encodeToString(keyPair.private.encoded),
            createdAtMillis = System.currentTimeMillis(),
        )
        // apply writes asynchronously. The returned identity is built from the in-memory value,
        // not read back from preferences.
        prefs.edit().putString(KEY_IDENTITY_JSON, json.encodeToString(LocalMeshStoredIdentity.serializer(), stored)).apply()
        return LocalMeshResolvedIdentity(stored, buildIdentity(stored))
    }

    companion object {
        private const val KEY_IDENTITY_JSON = "identity_json"

        val json = Json { encodeDefaults = true; ignoreUnknownKeys = true }

        /**
         * Java encodes public keys as X.509 and private keys as PKCS#8, so these specs read back
         * exactly what loadOrCreateIdentity saved.
         */
        fun buildIdentity(stored: LocalMeshStoredIdentity): PeerIdentity {
            require(stored.peerId.isNotBlank()) { "peerId is required" }
            require(!stored.deviceLabel.isNullOrBlank()) { "deviceLabel is required" }
            require(!stored.publicKeyBase64.isNullOrBlank()) { "publicKeyBase64 is required" }
            require(!stored.privateKeyBase64.isNullOrBlank()) { "privateKeyBase64 is required" }
            val keyFactory = KeyFactory.getInstance("X25519")
            val publicKey: PublicKey =
                keyFactory.generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(stored.publicKeyBase64)))
            val privateKey: PrivateKey =
                keyFactory.generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(stored.privateKeyBase64)))
            return PeerIdentity(KeyPair(publicKey, privateKey))
        }
    }
}
