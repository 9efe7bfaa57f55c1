/*
 * Singleton ObjectEncoder for EventRecord. Its static initialiser registers with HashCombiner a
 * nested chain that starts from ProtobufAnnotation(1) and is wrapped by nextTag with tags 2
 * through 7, innermost first.
 */
package app.util;

import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;
import helpers.HashCombiner;

public final class ProtoCodecTwo implements ObjectEncoder {
    public static final ProtoCodecTwo INSTANCE = new ProtoCodecTwo();

    static {
        // Reading the nesting from the inside out gives annotation 1, then tags 2, 3, 4, 5, 6 and
        // finally 7 on the outermost call; the block runs once, after INSTANCE is assigned.
        HashCombiner.register(HashCombiner.mapOf(EventRecord.class,
                HashCombiner.nextTag(HashCombiner.mapOf(EventRecord.class,
                HashCombiner.nextTag(HashCombiner.mapOf(EventRecord.class,
                HashCombiner.nextTag(HashCombiner.mapOf(EventRecord.class,
                HashCombiner.nextTag(HashCombiner.mapOf(EventRecord.class,
                HashCombiner.nextTag(HashCombiner.mapOf(EventRecord.class,
                HashCombiner.nextTag(HashCombiner.mapOf(EventRecord.class, new ProtobufAnnotation(1)), 2)), 3)), 4)),
                5)), 6)), 7)));
    }

    @Override
    public final void encode(Object obj, Object context) {
        com.google.android.gms.internal.play_billing.y1_2.t(obj);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
