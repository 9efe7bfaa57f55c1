/*
 * Singleton ValueEncoder whose class initializer, run once on first load, binds ThemeConstants(1)
 * to EventRecord and nests that with 2. It then binds the result to EventRecord again and passes
 * it to HashCombiner.combine.
 */
package app.util;

import app.common.HashCombiner;
import app.encoding.EncoderContext;
import app.encoding.ValueEncoder;

public final class NestedSingleEncoder implements ValueEncoder {
    public static final NestedSingleEncoder INSTANCE = new NestedSingleEncoder();

    static {
        Class<EventRecord> cls = EventRecord.class;
        HashCombiner.combine(HashCombiner.bind(EventRecord.class, HashCombiner.nest(HashCombiner.bind(cls, new ThemeConstants(1)), 2)));
    }

    @Override
    public final void encode(Object obj, Object context) {
        com.google.android.gms.internal.play_billing.y1_2.t(obj);
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
