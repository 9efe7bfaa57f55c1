package app.storage;

import kotlinx.serialization.KSerializer;

public final class PairingResponseCompanion {
    /**
     * Always returns PairingResponseSerializer.INSTANCE, so no serializer is created per call.
     */
    public final KSerializer<PairingResponse> serializer() {
        return PairingResponseSerializer.INSTANCE;
    }
}
