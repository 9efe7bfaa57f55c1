/*
 * Returns the shared ChildClassroomFlashcardSerializer instance as the KSerializer for
 * ChildClassroomFlashcard.
 */
package app.ui.note;

import kotlinx.serialization.KSerializer;

public final class ResponseSerializerHolder {
    public final KSerializer<ChildClassroomFlashcard> serializer() {
        return ChildClassroomFlashcardSerializer.INSTANCE;
    }
}
