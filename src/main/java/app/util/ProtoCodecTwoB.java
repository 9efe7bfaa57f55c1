package app.util;

import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;
import helpers.HashCombiner;

/**
 * Singleton ObjectEncoder for EventRecord. Its static initialiser registers with HashCombiner a
 * mapping from ProtobufAnnotation(1) wrapped by a single nextTag with tag 2.
 */
public final class ProtoCodecTwoB implements ObjectEncoder {
    public static final ProtoCodecTwoB INSTANCE = new ProtoCodecTwoB();

    static {
        // This runs once at class initialisation, after INSTANCE is created.
        HashCombiner.register(HashCombiner.mapOf(EventRecord.class,
                HashCombiner.nextTag(HashCombiner.mapOf(EventRecord.class, new ProtobufAnnotation(1)), 2)));
    }

    @Override
    public final void encode(Object obj, Object context) {
        com.google.android.gms.internal.play_billing.y1_2.t(obj);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
