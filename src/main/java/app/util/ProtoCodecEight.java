/*
 * Singleton ObjectEncoder for EventRecord whose class initialisation registers, through
 * HashCombiner, a nested chain of mappings for EventRecord. The chain starts from
 * ProtobufAnnotation(1) and is wrapped by nextTag with the tags 2 through 9, innermost first.
 */
package app.util;

import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;
import helpers.HashCombiner;

public final class ProtoCodecEight implements ObjectEncoder {
    public static final ProtoCodecEight INSTANCE = new ProtoCodecEight();

    static {
        // This block runs once when the class initialises, after INSTANCE is assigned, because
        // that field comes first in the source; reading INSTANCE is what triggers it.
        HashCombiner.register(HashCombiner.mapOf(EventRecord.class,
                HashCombiner.nextTag(HashCombiner.mapOf(EventRecord.class,
                HashCombiner.nextTag(HashCombiner.mapOf(EventRecord.class,
                HashCombiner.nextTag(HashCombiner.mapOf(EventRecord.class,
                HashCombiner.nextTag(HashCombiner.mapOf(EventRecord.class,
                HashCombiner.nextTag(HashCombiner.mapOf(EventRecord.class,
                HashCombiner.nextTag(HashCombiner.mapOf(EventRecord.class,
                HashCombiner.nextTag(HashCombiner.mapOf(EventRecord.class,
                HashCombiner.nextTag(HashCombiner.mapOf(EventRecord.class, new ProtobufAnnotation(1)), 2)), 3)), 4)),
                5)), 6)), 7)), 8)), 9)));
    }

    @Override
    public final void encode(Object obj, Object context) {
        com.google.android.gms.internal.play_billing.y1_2.t(obj);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
