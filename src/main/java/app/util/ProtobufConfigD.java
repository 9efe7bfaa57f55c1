/*
 * Singleton SessionComparator whose class initializer registers five nested fieldOf layers on
 * EventRecord with HashCombiner. The innermost layer holds a tag-1 ProtobufAnnotation, and
 * withOrdinal 2 through 5 wraps each step outward.
 */
package app.util;

import encoding.SessionComparator;
import encoding.ValueWriter;
import support.HashCombiner;

public final class ProtobufConfigD implements SessionComparator {
   public static final ProtobufConfigD INSTANCE = new ProtobufConfigD();

   static {
      Class<EventRecord> recordType1 = EventRecord.class;
      Class<EventRecord> recordType2 = EventRecord.class;
      Class<EventRecord> recordType3 = EventRecord.class;
      Class<EventRecord> recordType4 = EventRecord.class;
      // Executes once during class initialization; INSTANCE is already set because it is declared
      // first.
      HashCombiner.register(HashCombiner.fieldOf(EventRecord.class,
            HashCombiner.withOrdinal(HashCombiner.fieldOf(recordType4, HashCombiner.withOrdinal(HashCombiner.fieldOf(recordType3, HashCombiner.withOrdinal(HashCombiner.fieldOf(recordType2, HashCombiner.withOrdinal(HashCombiner.fieldOf(recordType1, new ProtobufAnnotation(1)), 2)), 3)), 4)),
            5)));
   }

   @Override
   public final void encode(Object value, Object context) {
      com.google.android.gms.internal.play_billing.y1_2.t(value);
      ValueWriter writer = (ValueWriter)context;
      throw null;
   }
}
