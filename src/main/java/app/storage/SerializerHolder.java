/*
 * Holds one SeparatorEnumSerializer instance in a static field for other code to reuse.
 */
package app.storage;

import app.serialization.SeparatorEnumSerializer;

public abstract class SerializerHolder {
    public static final SeparatorEnumSerializer defaultSerializer = new SeparatorEnumSerializer();
}
