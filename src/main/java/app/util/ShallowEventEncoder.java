/*
 * Singleton ObjectEncoder whose class initialization seals a two-level ProtobufTag descriptor: an
 * inner one built from ProtobufAnnotation(1) and tagged with index 2, inside an outer one for the
 * same class.
 */
package app.util;

import encoding.EncoderContext;
import encoding.ObjectEncoder;
import shared.SharedHelpers;

public final class ShallowEventEncoder implements ObjectEncoder {
    public static final ShallowEventEncoder INSTANCE = new ShallowEventEncoder();

    static {
        Class<ProtobufTag> tagClass = ProtobufTag.class;
        SharedHelpers.seal(SharedHelpers.descriptorFor(ProtobufTag.class,
                SharedHelpers.withIndex(SharedHelpers.descriptorFor(tagClass, new ProtobufAnnotation(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object output) {
        com.google.android.gms.internal.play_billing.y1_2.t(value);
        EncoderContext context = (EncoderContext) output;
        // Always fails with a NullPointerException.
        throw null;
    }
}
