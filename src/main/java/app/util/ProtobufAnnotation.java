/*
 * EventRecord annotation instance carrying an integer tag alongside the constant
 * IntEncoding.DEFAULT. Equality, hashing and the text form all vary only with the tag.
 */
package app.util;

public final class ProtobufAnnotation implements EventRecord {
   public final int tag;

   public ProtobufAnnotation(int tag) {
      this.tag = tag;
   }

   @Override
   public final Class annotationType() {
      return EventRecord.class;
   }

   @Override
   public final boolean equals(Object other) {
      // Two instances are equal exactly when their tags match, since both use the same DEFAULT
      // encoding.
      if (this == other) {
         return true;
      } else if (!(other instanceof ProtobufAnnotation)) {
         return false;
      } else {
         ProtobufAnnotation that = (ProtobufAnnotation)(EventRecord)other;
         int otherTag = that.tag;
         if (this.tag == otherTag) {
            IntEncoding encoding = IntEncoding.DEFAULT;
            if (encoding.equals(encoding)) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Mixes the tag and DEFAULT's hash with fixed constants, so equal tags always hash equally.
      return (this.tag ^ 0xde0d66) + (IntEncoding.DEFAULT.hashCode() ^ 0x79ad669e);
   }

   @Override
   public final String toString() {
      int tag = this.tag;
      IntEncoding encoding = IntEncoding.DEFAULT;
      return "@com.google.firebase.encoders.proto.Protobuf(tag=" + tag + "intEncoding=" + encoding + ')';
   }
}
