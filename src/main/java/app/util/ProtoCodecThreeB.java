/*
 * Singleton ObjectEncoder for EventRecord. Loading the class registers with HashCombiner a mapping
 * chain built from ProtobufAnnotation(1) and wrapped by nextTag with tags 2, 3 and 4.
 */
package app.util;

import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;
import helpers.HashCombiner;

public final class ProtoCodecThreeB implements ObjectEncoder {
    public static final ProtoCodecThreeB INSTANCE = new ProtoCodecThreeB();

    static {
        // This block runs once at class initialisation, after INSTANCE has been assigned.
        HashCombiner.register(HashCombiner.mapOf(EventRecord.class,
                HashCombiner.nextTag(HashCombiner.mapOf(EventRecord.class,
                HashCombiner.nextTag(HashCombiner.mapOf(EventRecord.class,
                HashCombiner.nextTag(HashCombiner.mapOf(EventRecord.class, new ProtobufAnnotation(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object obj, Object context) {
        com.google.android.gms.internal.play_billing.y1_2.t(obj);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
