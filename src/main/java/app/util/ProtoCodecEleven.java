/*
 * Singleton ObjectEncoder for EventRecord whose static initialiser builds a HashCombiner chain for
 * EventRecord from ProtobufAnnotation(1), with nextTag tags 2 through 11. It then registers a
 * separate single mapping that carries ProtobufAnnotation(12).
 */
package app.util;

import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;
import helpers.HashCombiner;

import java.util.Collections;
import java.util.HashMap;

public final class ProtoCodecEleven implements ObjectEncoder {
    public static final ProtoCodecEleven INSTANCE = new ProtoCodecEleven();

    static {
        // The chain nests inward: the innermost mapOf holds annotation 1, and each enclosing
        // nextTag adds the next number, so the outermost call carries 11.
        HashMap map = HashCombiner.mapOf(EventRecord.class,
                HashCombiner.nextTag(HashCombiner.mapOf(EventRecord.class,
                HashCombiner.nextTag(HashCombiner.mapOf(EventRecord.class,
                HashCombiner.nextTag(HashCombiner.mapOf(EventRecord.class,
                HashCombiner.nextTag(HashCombiner.mapOf(EventRecord.class,
                HashCombiner.nextTag(HashCombiner.mapOf(EventRecord.class,
                HashCombiner.nextTag(HashCombiner.mapOf(EventRecord.class,
                HashCombiner.nextTag(HashCombiner.mapOf(EventRecord.class,
                HashCombiner.nextTag(HashCombiner.mapOf(EventRecord.class,
                HashCombiner.nextTag(HashCombiner.mapOf(EventRecord.class,
                HashCombiner.nextTag(HashCombiner.mapOf(EventRecord.class, new ProtobufAnnotation(1)), 2)), 3)), 4)),
                5)), 6)), 7)), 8)), 9)), 10)), 11));
        Collections.unmodifiableMap(new HashMap<>(map));
        // Registration receives a fresh mapping that holds ProtobufAnnotation(12) for EventRecord.
        HashCombiner.register(HashCombiner.mapOf(EventRecord.class, new ProtobufAnnotation(12)));
    }

    @Override
    public final void encode(Object obj, Object context) {
        com.google.android.gms.internal.play_billing.y1_2.t(obj);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
