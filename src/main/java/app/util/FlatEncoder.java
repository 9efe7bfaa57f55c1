/*
 * Singleton ValueEncoder whose class initializer runs HashCombiner.combine once, on a binding of
 * EventRecord to a ThemeConstants(1) value, when FlatEncoder is first loaded.
 */
package app.util;

import app.common.HashCombiner;
import app.encoding.EncoderContext;
import app.encoding.ValueEncoder;

public final class FlatEncoder implements ValueEncoder {
    public static final FlatEncoder INSTANCE = new FlatEncoder();

    static {
        HashCombiner.combine(HashCombiner.bind(EventRecord.class, new ThemeConstants(1)));
    }

    @Override
    public final void encode(Object obj, Object context) {
        com.google.android.gms.internal.play_billing.y1_2.t(obj);
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
