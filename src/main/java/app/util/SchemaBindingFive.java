/*
 * Singleton encoder whose class initialisation registers, through HashCombiner, a nested chain of
 * field descriptors on EventRecord, tagged 1 through 6.
 */
package app.util;

import com.google.android.gms.internal.play_billing.y1_2;

import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import helpers.HashCombiner;

public final class SchemaBindingFive implements ObjectEncoder {
   public static final SchemaBindingFive INSTANCE = new SchemaBindingFive();

   static {
      Class<EventRecord> first = EventRecord.class;
      Class<EventRecord> second = EventRecord.class;
      Class<EventRecord> third = EventRecord.class;
      Class<EventRecord> fourth = EventRecord.class;
      Class<EventRecord> fifth = EventRecord.class;
      // The innermost field gets ProtobufAnnotation(1). Each enclosing tagged/field pair adds the
      // next number, so the outermost tag is 6. All six class references name EventRecord.
      HashCombiner.register(HashCombiner.field(EventRecord.class,
            HashCombiner.tagged(HashCombiner.field(fifth,
            HashCombiner.tagged(HashCombiner.field(fourth, HashCombiner.tagged(HashCombiner.field(third, HashCombiner.tagged(HashCombiner.field(second, HashCombiner.tagged(HashCombiner.field(first, new ProtobufAnnotation(1)), 2)), 3)), 4)),
            5)), 6)));
   }

   @Override
   public final void encode(Object value, Object target) {
      y1_2.t(value);
      ObjectEncoderContext context = (ObjectEncoderContext)target;
      throw null;
   }
}
