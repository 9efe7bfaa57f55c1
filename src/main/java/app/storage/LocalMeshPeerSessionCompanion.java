package app.storage;

import kotlinx.serialization.KSerializer;

/**
 * Returns the shared kotlinx serializer instance for LocalMeshPeerSession from its serializer()
 * call.
 */
public final class LocalMeshPeerSessionCompanion {
    public final KSerializer<LocalMeshPeerSession> serializer() {
        return LocalMeshPeerSessionSerializer.INSTANCE;
    }
}
