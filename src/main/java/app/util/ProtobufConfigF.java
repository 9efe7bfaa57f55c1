/*
 * Singleton SessionComparator whose class initializer registers four nested fieldOf layers on
 * EventRecord with HashCombiner. The innermost holds a tag-1 ProtobufAnnotation, and withOrdinal
 * 2, 3 and 4 wrap it outward.
 */
package app.util;

import encoding.SessionComparator;
import encoding.ValueWriter;
import support.HashCombiner;

public final class ProtobufConfigF implements SessionComparator {
   public static final ProtobufConfigF INSTANCE = new ProtobufConfigF();

   static {
      Class<EventRecord> recordType1 = EventRecord.class;
      Class<EventRecord> recordType2 = EventRecord.class;
      Class<EventRecord> recordType3 = EventRecord.class;
      // Executes a single time when the class initializes; INSTANCE precedes it in declaration
      // order.
      HashCombiner.register(HashCombiner.fieldOf(EventRecord.class, HashCombiner.withOrdinal(HashCombiner.fieldOf(recordType3, HashCombiner.withOrdinal(HashCombiner.fieldOf(recordType2, HashCombiner.withOrdinal(HashCombiner.fieldOf(recordType1, new ProtobufAnnotation(1)), 2)), 3)), 4)));
   }

   @Override
   public final void encode(Object value, Object context) {
      com.google.android.gms.internal.play_billing.y1_2.t(value);
      ValueWriter writer = (ValueWriter)context;
      throw null;
   }
}
