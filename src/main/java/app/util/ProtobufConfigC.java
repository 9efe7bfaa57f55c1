/*
 * Singleton SessionComparator whose class initializer registers with HashCombiner a single fieldOf
 * descriptor on EventRecord. That descriptor carries a tag-1 ProtobufAnnotation and has no
 * withOrdinal layers.
 */
package app.util;

import encoding.SessionComparator;
import encoding.ValueWriter;
import support.HashCombiner;

public final class ProtobufConfigC implements SessionComparator {
   public static final ProtobufConfigC INSTANCE = new ProtobufConfigC();

   static {
      HashCombiner.register(HashCombiner.fieldOf(EventRecord.class, new ProtobufAnnotation(1)));
   }

   @Override
   public final void encode(Object value, Object context) {
      com.google.android.gms.internal.play_billing.y1_2.t(value);
      ValueWriter writer = (ValueWriter)context;
      throw null;
   }
}
