/*
 * Singleton ValueEncoder whose class initializer, run once on first load, builds a two-level
 * chain. ThemeConstants(1) is bound to EventRecord and nested with 2, bound again and nested with
 * 3, then bound a third time and passed to HashCombiner.combine.
 */
package app.util;

import app.common.HashCombiner;
import app.encoding.EncoderContext;
import app.encoding.ValueEncoder;

public final class NestedDoubleEncoder implements ValueEncoder {
    public static final NestedDoubleEncoder INSTANCE = new NestedDoubleEncoder();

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
