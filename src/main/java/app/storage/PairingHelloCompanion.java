package app.storage;

import kotlinx.serialization.KSerializer;

public final class PairingHelloCompanion {
    /**
     * Always returns PairingHelloSerializer.INSTANCE, so no serializer is created per call.
     */
    public final KSerializer<PairingHello> serializer() {
        return PairingHelloSerializer.INSTANCE;
    }
}
