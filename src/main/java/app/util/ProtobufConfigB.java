/*
 * Singleton SessionComparator that, on class initialization, registers with HashCombiner a chain
 * of six fieldOf layers on EventRecord. The chain starts from a tag-1 ProtobufAnnotation and has
 * withOrdinal 2 through 6 applied from inside out.
 */
package app.util;

import encoding.SessionComparator;
import encoding.ValueWriter;
import support.HashCombiner;

public final class ProtobufConfigB implements SessionComparator {
   public static final ProtobufConfigB INSTANCE = new ProtobufConfigB();

   static {
      Class<EventRecord> recordType1 = EventRecord.class;
      Class<EventRecord> recordType2 = EventRecord.class;
      Class<EventRecord> recordType3 = EventRecord.class;
      Class<EventRecord> recordType4 = EventRecord.class;
      Class<EventRecord> recordType5 = EventRecord.class;
      // Runs once, after INSTANCE is assigned, because static members initialize in declaration
      // order.
      HashCombiner.register(HashCombiner.fieldOf(EventRecord.class,
            HashCombiner.withOrdinal(HashCombiner.fieldOf(recordType5,
            HashCombiner.withOrdinal(HashCombiner.fieldOf(recordType4, HashCombiner.withOrdinal(HashCombiner.fieldOf(recordType3, HashCombiner.withOrdinal(HashCombiner.fieldOf(recordType2, HashCombiner.withOrdinal(HashCombiner.fieldOf(recordType1, new ProtobufAnnotation(1)), 2)), 3)), 4)),
            5)), 6)));
   }

   @Override
   public final void encode(Object value, Object context) {
      com.google.android.gms.internal.play_billing.y1_2.t(value);
      // A context of any other type than ValueWriter raises ClassCastException here.
      ValueWriter writer = (ValueWriter)context;
      throw null;
   }
}
