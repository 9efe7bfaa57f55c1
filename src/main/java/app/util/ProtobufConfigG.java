/*
 * Singleton SessionComparator that, on class initialization, registers with HashCombiner a
 * descriptor of four nested fieldOf layers on EventRecord. It is built from a tag-1
 * ProtobufAnnotation with withOrdinal 2 through 4.
 */
package app.util;

import encoding.SessionComparator;
import encoding.ValueWriter;
import support.HashCombiner;

public final class ProtobufConfigG implements SessionComparator {
   public static final ProtobufConfigG INSTANCE = new ProtobufConfigG();

   static {
      Class<EventRecord> recordType1 = EventRecord.class;
      Class<EventRecord> recordType2 = EventRecord.class;
      Class<EventRecord> recordType3 = EventRecord.class;
      // Runs once, after INSTANCE, since static members initialize in text order.
      HashCombiner.register(HashCombiner.fieldOf(EventRecord.class, HashCombiner.withOrdinal(HashCombiner.fieldOf(recordType3, HashCombiner.withOrdinal(HashCombiner.fieldOf(recordType2, HashCombiner.withOrdinal(HashCombiner.fieldOf(recordType1, new ProtobufAnnotation(1)), 2)), 3)), 4)));
   }

   @Override
   public final void encode(Object value, Object context) {
      com.google.android.gms.internal.play_billing.y1_2.t(value);
      ValueWriter writer = (ValueWriter)context;
      throw null;
   }
}
