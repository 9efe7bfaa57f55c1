/*
 * Singleton SessionComparator whose class initializer registers one nested descriptor with
 * HashCombiner. The descriptor has six fieldOf layers on EventRecord: the innermost carries a
 * tag-1 ProtobufAnnotation, and the outer layers are wrapped by withOrdinal 2 through 6.
 */
package app.util;

import encoding.SessionComparator;
import encoding.ValueWriter;
import support.HashCombiner;

public final class ProtobufConfigA implements SessionComparator {
   public static final ProtobufConfigA INSTANCE = new ProtobufConfigA();

   static {
      Class<EventRecord> recordType1 = EventRecord.class;
      Class<EventRecord> recordType2 = EventRecord.class;
      Class<EventRecord> recordType3 = EventRecord.class;
      Class<EventRecord> recordType4 = EventRecord.class;
      Class<EventRecord> recordType5 = EventRecord.class;
      // Static initializers run in text order, so INSTANCE already exists here, and this
      // registration runs once, when the class is first initialized.
      HashCombiner.register(HashCombiner.fieldOf(EventRecord.class,
            HashCombiner.withOrdinal(HashCombiner.fieldOf(recordType5,
            HashCombiner.withOrdinal(HashCombiner.fieldOf(recordType4, HashCombiner.withOrdinal(HashCombiner.fieldOf(recordType3, HashCombiner.withOrdinal(HashCombiner.fieldOf(recordType2, HashCombiner.withOrdinal(HashCombiner.fieldOf(recordType1, new ProtobufAnnotation(1)), 2)), 3)), 4)),
            5)), 6)));
   }

   @Override
   public final void encode(Object value, Object context) {
      com.google.android.gms.internal.play_billing.y1_2.t(value);
      // A context that is not a ValueWriter fails here with ClassCastException.
      ValueWriter writer = (ValueWriter)context;
      throw null;
   }
}
