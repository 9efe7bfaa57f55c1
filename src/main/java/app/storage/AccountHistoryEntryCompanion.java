/*
 * Returns the shared kotlinx serializer instance for AccountHistoryEntry from its serializer()
 * call.
 */
package app.storage;

import kotlinx.serialization.KSerializer;

public final class AccountHistoryEntryCompanion {
    public final KSerializer<AccountHistoryEntry> serializer() {
        return AccountHistoryEntrySerializer.INSTANCE;
    }
}
