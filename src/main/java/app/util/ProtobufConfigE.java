/*
 * Singleton SessionComparator that registers with HashCombiner three nested fieldOf layers on
 * EventRecord. The innermost holds a tag-1 ProtobufAnnotation, and the next two are wrapped by
 * withOrdinal 2 and 3.
 */
package app.util;

import encoding.SessionComparator;
import encoding.ValueWriter;
import support.HashCombiner;

public final class ProtobufConfigE implements SessionComparator {
   public static final ProtobufConfigE INSTANCE = new ProtobufConfigE();

   static {
      Class<EventRecord> recordType1 = EventRecord.class;
      Class<EventRecord> recordType2 = EventRecord.class;
      // Runs once at class initialization, after INSTANCE is assigned.
      HashCombiner.register(HashCombiner.fieldOf(EventRecord.class, HashCombiner.withOrdinal(HashCombiner.fieldOf(recordType2, HashCombiner.withOrdinal(HashCombiner.fieldOf(recordType1, new ProtobufAnnotation(1)), 2)), 3)));
   }

   @Override
   public final void encode(Object value, Object context) {
      com.google.android.gms.internal.play_billing.y1_2.t(value);
      ValueWriter writer = (ValueWriter)context;
      throw null;
   }
}
