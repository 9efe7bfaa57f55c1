/*
 * Singleton ObjectEncoder whose class initialization builds a five-level nested ProtobufTag
 * descriptor chain and passes it to SharedHelpers.seal; no field keeps that chain, and encode
 * reads nothing built here.
 */
package app.util;

import encoding.EncoderContext;
import encoding.ObjectEncoder;
import shared.SharedHelpers;

public final class DeepEventEncoder implements ObjectEncoder {
    public static final DeepEventEncoder INSTANCE = new DeepEventEncoder();

    static {
        Class<ProtobufTag> tagLevel1 = ProtobufTag.class;
        Class<ProtobufTag> tagLevel2 = ProtobufTag.class;
        Class<ProtobufTag> tagLevel3 = ProtobufTag.class;
        Class<ProtobufTag> tagLevel4 = ProtobufTag.class;
        // Nesting runs inside out: the innermost descriptor wraps ProtobufAnnotation(1), then
        // withIndex tags each level with 2, 3, 4 and finally 5 before the outermost descriptor;
        // all five levels use the same ProtobufTag class.
        SharedHelpers.seal(SharedHelpers.descriptorFor(ProtobufTag.class,
                SharedHelpers.withIndex(SharedHelpers.descriptorFor(tagLevel4,
                        SharedHelpers.withIndex(SharedHelpers.descriptorFor(tagLevel3,
                                SharedHelpers.withIndex(SharedHelpers.descriptorFor(tagLevel2,
                                        SharedHelpers.withIndex(SharedHelpers.descriptorFor(tagLevel1,
                                                new ProtobufAnnotation(1)), 2)), 3)), 4)),
                        5)));
    }

    @Override
    public final void encode(Object value, Object output) {
        com.google.android.gms.internal.play_billing.y1_2.t(value);
        EncoderContext context = (EncoderContext) output;
        // Always fails with a NullPointerException.
        throw null;
    }
}
