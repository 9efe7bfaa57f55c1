/*
 * Returns the shared kotlinx serializer instance for SmartCardAction from its serializer() call.
 */
package app.storage;

import kotlinx.serialization.KSerializer;

public final class SmartCardActionCompanion {
    public final KSerializer<SmartCardAction> serializer() {
        return SmartCardActionSerializer.INSTANCE;
    }
}
