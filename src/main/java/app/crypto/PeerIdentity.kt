package app.crypto

import java.security.KeyPair
import java.util.Base64

/**
 * A local mesh peer's static X25519 key pair; the public key travels as standard Base64 of its
 * X.509 encoding, the form LocalMeshIdentityStore reads back.
 */
class PeerIdentity(val keyPair: KeyPair) {
    val publicKeyBase64: String = Base64.getEncoder().encodeToString(keyPair.public.encoded)
}
