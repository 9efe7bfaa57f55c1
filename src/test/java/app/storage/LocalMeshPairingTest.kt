/*
 * Makes two peer identities in one application and runs the hello and response pairing exchange,
 * passing each message through its JSON text. The first test completes pairing on the initiator's
 * side, stores the session and shows that both sides derive the same key by sealing on one and
 * opening on the other. The other two tests show that a changed verification code and a changed
 * ciphertext byte are each rejected. Because both peers share one context, the identity
 * preferences are cleared before each peer is made.
 */
package app.storage

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import javax.crypto.AEADBadTagException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Two peers pair through the texts they exchange, the way the devices screen hands them on. */
@RunWith(RobolectricTestRunner::class)
class LocalMeshPairingTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** Each peer's identity as its own app instance makes it; the preferences are cleared between. */
    private fun newPeer(label: String): LocalMeshResolvedIdentity {
        // commit writes the clear before the identity is read, so the second call creates a fresh
        // identity instead of loading the one just made.
        context.getSharedPreferences("local_mesh_identity", Context.MODE_PRIVATE).edit().clear().commit()
        return LocalMeshIdentityStore(context).loadOrCreateIdentity(label)
    }

    private fun exchange(): Triple<LocalMeshResolvedIdentity, LocalMeshResolvedIdentity, Pair<PairingHello, String>> {
        val a = newPeer("Phone")
        val b = newPeer("Tablet")
        val hello = PairingProtocol.createHello(a.stored.peerId, "Phone", a.identity, 1_000L)
        // Peer B works from a decoded copy of the hello, as it would after the text is handed on,
        // so the serializers are exercised too.
        val helloOnB = PairingProtocol.json.decodeFromString(PairingHello.serializer(),
            PairingProtocol.json.encodeToString(PairingHello.serializer(), hello))
        val response = PairingProtocol.createResponse(helloOnB, b.stored.peerId, "Tablet", b.identity, 2_000L)
        // Peer A keeps its own hello object, while the response comes back as text for each test
        // to decode.
        return Triple(a, b, hello to PairingProtocol.json.encodeToString(PairingResponse.serializer(), response))
    }

    @Test
    fun twoPeersPairStoreTheSessionAndShareOneKey() {
        val (a, b, sent) = exchange()
        val (hello, responseText) = sent
        val response = PairingProtocol.json.decodeFromString(PairingResponse.serializer(), responseText)
        // completePairing runs on A's side, with A's hello and B's decoded response.
        val session = PairingProtocol.completePairing(hello, response)
        LocalMeshSessionStore(context).saveSession(createPeerSession(session))
        val stored = LocalMeshSessionStore(context).loadSessions().single()
        assertEquals(b.stored.peerId, stored.remotePeerId)
        assertEquals("Tablet", stored.remoteDeviceLabel)
        assertEquals(response.verificationCode, stored.verificationCode)

        // Each side combines its own identity with the other's public key and the same session id;
        // matching keys are shown by the open below succeeding.
        val keyOnA = MeshCrypto.deriveSessionKey(a.identity, session.remotePublicKeyBase64, session.sessionId)
        val keyOnB = MeshCrypto.deriveSessionKey(b.identity, hello.publicKeyBase64, response.sessionId)
        // The session id bytes serve as associated data on both sides, so seal and open must be
        // given the same bytes.
        val aad = session.sessionId.toByteArray()
        val sealed = MeshCrypto.seal(keyOnA, aad, "note 42".toByteArray())
        assertEquals("note 42", String(MeshCrypto.open(keyOnB, aad, sealed)))
    }

    @Test
    fun wrongVerificationCodeIsRejected() {
        val (_, _, sent) = exchange()
        val (hello, responseText) = sent
        val response = PairingProtocol.json.decodeFromString(PairingResponse.serializer(), responseText)
        // The code becomes a different six-digit code: 123456 becomes 123457, and 999999 wraps to
        // 0, padded to 000000.
        val wrong = response.copy(verificationCode = ((response.verificationCode.toInt() + 1) % 1_000_000).toString().padStart(6, '0'))
        val error = assertThrows(IllegalArgumentException::class.java) { PairingProtocol.completePairing(hello, wrong) }
        assertEquals("Pairing verification code mismatch", error.message)
    }

    @Test
    fun tamperedMessageIsRejected() {
        val (a, b, sent) = exchange()
        val response = PairingProtocol.json.decodeFromString(PairingResponse.serializer(), sent.second)
        val keyOnA = MeshCrypto.deriveSessionKey(a.identity, response.publicKeyBase64, response.sessionId)
        val keyOnB = MeshCrypto.deriveSessionKey(b.identity, sent.first.publicKeyBase64, response.sessionId)
        val sealed = MeshCrypto.seal(keyOnA, byteArrayOf(1), "todo".toByteArray())
        // Changing any byte of the sealed output makes the authentication check in open fail, so
        // it throws instead of returning data.
        sealed[sealed.size - 1] = (sealed.last() + 1).toByte()
        assertThrows(AEADBadTagException::class.java) { MeshCrypto.open(keyOnB, byteArrayOf(1), sealed) }
    }
}
