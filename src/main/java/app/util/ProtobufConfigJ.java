/*
 * Singleton SessionComparator whose class initializer registers with HashCombiner three nested
 * fieldOf layers on EventRecord. The innermost carries a tag-1 ProtobufAnnotation, and withOrdinal
 * 2 and 3 wrap it.
 */
package app.util;

import encoding.SessionComparator;
import encoding.ValueWriter;
import support.HashCombiner;

public final class ProtobufConfigJ implements SessionComparator {
   public static final ProtobufConfigJ INSTANCE = new ProtobufConfigJ();

   static {
      Class<EventRecord> recordType1 = EventRecord.class;
      Class<EventRecord> recordType2 = EventRecord.class;
      // Executes once during class initialization, after INSTANCE exists.
      HashCombiner.register(HashCombiner.fieldOf(EventRecord.class, HashCombiner.withOrdinal(HashCombiner.fieldOf(recordType2, HashCombiner.withOrdinal(HashCombiner.fieldOf(recordType1, new ProtobufAnnotation(1)), 2)), 3)));
   }

   @Override
   public final void encode(Object value, Object context) {
      com.google.android.gms.internal.play_billing.y1_2.t(value);
      ValueWriter writer = (ValueWriter)context;
      throw null;
   }
}
