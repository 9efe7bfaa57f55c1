/*
 * Returns the shared ChildClassroomBaselinePayloadSerializer instance as the serializer for
 * ChildClassroomBaselinePayload.
 */
package app.ui.note;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder {
    public final KSerializer<ChildClassroomBaselinePayload> serializer() {
        return ChildClassroomBaselinePayloadSerializer.INSTANCE;
    }
}
