/*
 * Returns the shared ChildClassroomConceptsSerializer instance as the KSerializer for
 * ChildClassroomConcepts.
 */
package app.ui.note;

import kotlinx.serialization.KSerializer;

public final class ModelSerializerHolder {
    public final KSerializer<ChildClassroomConcepts> serializer() {
        return ChildClassroomConceptsSerializer.INSTANCE;
    }
}
