/*
 * Singleton ValueEncoder; on first load its class initializer wraps ThemeConstants(1) in three
 * EventRecord bindings, with nest levels 2 and then 3 between them. The outermost binding goes to
 * HashCombiner.combine.
 */
package app.util;

import app.common.HashCombiner;
import app.encoding.EncoderContext;
import app.encoding.ValueEncoder;

public final class NestedTripleEncoder implements ValueEncoder {
    public static final NestedTripleEncoder INSTANCE = new NestedTripleEncoder();

    static {
        Class<EventRecord> cls = EventRecord.class;
        Class<EventRecord> cls2 = EventRecord.class;
        HashCombiner.combine(HashCombiner.bind(EventRecord.class, HashCombiner.nest(HashCombiner.bind(cls2, HashCombiner.nest(HashCombiner.bind(cls, new ThemeConstants(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object context) {
        com.google.android.gms.internal.play_billing.y1_2.t(obj);
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
