/*
 * Array-backed ImmutableList that exposes only the first length slots of its array. EMPTY is the
 * shared zero-length instance returned by subList and behind the shared empty iterator.
 */
package app.util;

import app.util2.Checks;

public final class RegularImmutableList extends ImmutableList {
   public static final RegularImmutableList EMPTY = new RegularImmutableList(new Object[0], 0);
   public final transient Object[] array;
   public final transient int length;

   public RegularImmutableList(Object[] array, int length) {
      this.array = array;
      this.length = length;
   }

   @Override
   public final int copyIntoArray(Object[] target) {
      Object[] array = this.array;
      int length = this.length;
      // Bulk-copies the first length slots; target must have at least that much room.
      System.arraycopy(array, 0, target, 0, length);
      return length;
   }

   @Override
   public final Object get(int index) {
      // Checked against length rather than array.length, so slots past length are unreachable; a
      // null slot throws NullPointerException.
      Checks.checkElementIndex(index, this.length);
      Object element = this.array[index];
      element.getClass();
      return element;
   }

   @Override
   public final int getLength() {
      return this.length;
   }

   @Override
   public final int getOffset() {
      return 0;
   }

   @Override
   public final Object[] internalArray() {
      return this.array;
   }

   @Override
   public final int size() {
      return this.length;
   }
}
