/*
 * Read-only, random-access List base in which subclasses supply size() and get(int). Search,
 * equality, hashing, iteration and copying are all built on those two calls. Each mutator throws
 * UnsupportedOperationException, and all empty lists share one iterator. subList returns this, the
 * shared empty list or a SubList view, depending on the requested length.
 */
package app.util;

import app.util2.Checks;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {
   /**
    * Returned by listIterator for any empty list, so iterating an empty list allocates nothing.
    */
   public static final UnmodifiableListIterator EMPTY_ITERATOR = new UnmodifiableListIterator(RegularImmutableList.EMPTY, 0);

   @Override
   public final void add(int index, Object element) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean addAll(int index, Collection elements) {
      throw new UnsupportedOperationException();
   }

   @Override
   public int copyIntoArray(Object[] target) {
      int size = this.size();

      for(int i = 0; i < size; ++i) {
         target[i] = this.get(i);
      }

      return size;
   }

   @Override
   public final boolean contains(Object element) {
      boolean found;
      if (this.indexOf(element) >= 0) {
         found = true;
      } else {
         found = false;
      }

      return found;
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal = true;
      if (other != this) {
         compare: {
            if (other instanceof List) {
               List list = (List)other;
               int size = this.size();
               if (size == list.size()) {
                  if (list instanceof RandomAccess) {
                     for(int i = 0; i < size; ++i) {
                        Object mine = this.get(i);
                        Object theirs = list.get(i);
                        if (mine != theirs && (mine == null || !mine.equals(theirs))) {
                           break compare;
                        }
                     }

                     return equal;
                  }

                  UnmodifiableListIterator mineIterator = this.listIterator(0);
                  Iterator theirIterator = list.iterator();
                  Object mine;
                  Object theirs;
                  // If either iterator runs out before the other, the walk ends and the result is
                  // false.
                  do {
                     if (!mineIterator.hasNext()) {
                        if (!theirIterator.hasNext()) {
                           return equal;
                        }
                        break;
                     }

                     if (!theirIterator.hasNext()) {
                        break;
                     }

                     mine = mineIterator.next();
                     theirs = theirIterator.next();
                  } while(mine == theirs || mine != null && mine.equals(theirs));
               }
            }
         }

         equal = false;
      }

      return equal;
   }

   @Override
   public final int hashCode() {
      int size = this.size();
      int hash = 1;

      for(int i = 0; i < size; ++i) {
         hash = hash * 31 + this.get(i).hashCode();
      }

      return hash;
   }

   @Override
   public final int indexOf(Object element) {
      // Null is answered with -1 without scanning.
      if (element == null) {
         return -1;
      } else {
         int size = this.size();

         for(int i = 0; i < size; ++i) {
            if (element.equals(this.get(i))) {
               return i;
            }
         }

         return -1;
      }
   }

   @Override
   public final Iterator iterator() {
      return this.listIterator(0);
   }

   @Override
   public final int lastIndexOf(Object element) {
      if (element == null) {
         return -1;
      } else {
         // On an empty list this is -1, so the loop never runs and -1 is returned.
         int last = this.size() - 1;

         for(int i = last; i >= 0; --i) {
            if (element.equals(this.get(i))) {
               return i;
            }
         }

         return -1;
      }
   }

   @Override
   public final UnmodifiableListIterator listIterator(int index) {
      int size = this.size();
      // Position size() is accepted and puts the cursor after the last element; any index outside
      // 0..size() throws IndexOutOfBoundsException.
      if (index >= 0 && index <= size) {
         return this.isEmpty() ? EMPTY_ITERATOR : new UnmodifiableListIterator(this, index);
      } else {
         throw new IndexOutOfBoundsException(Checks.badPositionIndexMessage(index, size, "index"));
      }
   }

   @Override
   public final ListIterator listIterator() {
      return this.listIterator(0);
   }

   @Override
   public ImmutableList subList(int fromIndex, int toIndex) {
      Checks.checkPositionIndexes(fromIndex, toIndex, this.size());
      // After the bounds check, the full range returns this and an empty range returns the shared
      // empty list. Any other range returns a view, so subList(2, 5) on ten elements gives
      // SubList(this, 2, 3).
      int length = toIndex - fromIndex;
      ImmutableList result;
      if (length == this.size()) {
         result = this;
      } else if (length == 0) {
         result = RegularImmutableList.EMPTY;
      } else {
         result = new SubList(this, fromIndex, length);
      }

      return result;
   }

   @Override
   public final Object remove(int index) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final Object set(int index, Object element) {
      throw new UnsupportedOperationException();
   }
}
