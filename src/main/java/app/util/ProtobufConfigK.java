/*
 * Singleton SessionComparator that, when its class initializes, registers with HashCombiner three
 * nested fieldOf layers on EventRecord. The layers are built from a tag-1 ProtobufAnnotation with
 * withOrdinal 2 and 3.
 */
package app.util;

import encoding.SessionComparator;
import encoding.ValueWriter;
import support.HashCombiner;

public final class ProtobufConfigK implements SessionComparator {
   public static final ProtobufConfigK INSTANCE = new ProtobufConfigK();

   static {
      Class<EventRecord> recordType1 = EventRecord.class;
      Class<EventRecord> recordType2 = EventRecord.class;
      // Runs only once, after INSTANCE is assigned, because static members initialize in
      // declaration order.
      HashCombiner.register(HashCombiner.fieldOf(EventRecord.class, HashCombiner.withOrdinal(HashCombiner.fieldOf(recordType2, HashCombiner.withOrdinal(HashCombiner.fieldOf(recordType1, new ProtobufAnnotation(1)), 2)), 3)));
   }

   @Override
   public final void encode(Object value, Object context) {
      com.google.android.gms.internal.play_billing.y1_2.t(value);
      ValueWriter writer = (ValueWriter)context;
      throw null;
   }
}
