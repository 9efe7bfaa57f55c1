/*
 * Returns the shared TranscriptionEventPayloadSerializer instance as the serializer for
 * TranscriptionEventPayload.
 */
package app.ui.note;

import kotlinx.serialization.KSerializer;

public final class SerializerCompanion {
    public final KSerializer<TranscriptionEventPayload> serializer() {
        return TranscriptionEventPayloadSerializer.INSTANCE;
    }
}
