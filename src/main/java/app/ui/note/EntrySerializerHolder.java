/*
 * Returns the shared ChildClassroomMetricSampleSerializer instance as the KSerializer for
 * ChildClassroomMetricSample.
 */
package app.ui.note;

import kotlinx.serialization.KSerializer;

public final class EntrySerializerHolder {
    public final KSerializer<ChildClassroomMetricSample> serializer() {
        return ChildClassroomMetricSampleSerializer.INSTANCE;
    }
}
