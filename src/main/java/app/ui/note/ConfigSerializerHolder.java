/*
 * Returns the shared ChildClassroomReportSerializer instance as the KSerializer for
 * ChildClassroomReport.
 */
package app.ui.note;

import kotlinx.serialization.KSerializer;

public final class ConfigSerializerHolder {
    public final KSerializer<ChildClassroomReport> serializer() {
        return ChildClassroomReportSerializer.INSTANCE;
    }
}
