package app.storage;

import kotlinx.serialization.KSerializer;

/**
 * Returns the shared kotlinx serializer instance for AudioRetentionRunRecord from its serializer()
 * call.
 */
public final class AudioRetentionRunRecordCompanion {
    public final KSerializer<AudioRetentionRunRecord> serializer() {
        return AudioRetentionRunRecordSerializer.INSTANCE;
    }
}
