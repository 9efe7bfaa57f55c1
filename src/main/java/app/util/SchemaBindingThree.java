/*
 * Singleton encoder whose static setup registers a two-level nested descriptor chain on
 * EventRecord through HashCombiner.
 */
package app.util;

import com.google.android.gms.internal.play_billing.y1_2;

import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import helpers.HashCombiner;

public final class SchemaBindingThree implements ObjectEncoder {
   public static final SchemaBindingThree INSTANCE = new SchemaBindingThree();

   static {
      Class<EventRecord> first = EventRecord.class;
      // The innermost field carries ProtobufAnnotation(1); one enclosing wrapper adds tag 2.
      HashCombiner.register(HashCombiner.field(EventRecord.class, HashCombiner.tagged(HashCombiner.field(first, new ProtobufAnnotation(1)), 2)));
   }

   @Override
   public final void encode(Object value, Object target) {
      y1_2.t(value);
      ObjectEncoderContext context = (ObjectEncoderContext)target;
      throw null;
   }
}
