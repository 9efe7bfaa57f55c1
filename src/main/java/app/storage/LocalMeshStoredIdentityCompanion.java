package app.storage;

import kotlinx.serialization.KSerializer;

/**
 * Returns the shared kotlinx serializer instance for LocalMeshStoredIdentity from its serializer()
 * call.
 */
public final class LocalMeshStoredIdentityCompanion {
    public final KSerializer<LocalMeshStoredIdentity> serializer() {
        return LocalMeshStoredIdentitySerializer.INSTANCE;
    }
}
