/*
 * Read-only Set base whose equality and hashing follow the Set contract. Two sets are equal when
 * their sizes match and this set contains every element of the other; the hash is the sum of the
 * element hashes.
 */
package app.util;

import java.util.Iterator;
import java.util.Set;

public abstract class ImmutableSet extends ImmutableCollection implements Set {
   public transient ImmutableList asList;

   @Override
   public final boolean equals(Object other) {
      boolean equal = true;
      if (other != this) {
         if (other instanceof Set) {
            Set set = (Set)other;
            // A NullPointerException or ClassCastException from the containment check is treated
            // as inequality rather than propagated.
            try {
               if (this.size() == set.size() && this.containsAll(set)) {
                  return equal;
               }
            } catch (NullPointerException | ClassCastException e) {
               // a set that cannot hold these elements is not equal
            }
         }

         equal = false;
      }

      return equal;
   }

   @Override
   public final int hashCode() {
      // The sum does not depend on iteration order and wraps on overflow; a null element adds 0.
      Iterator iterator = this.iterator();
      int hash = 0;

      while(iterator.hasNext()) {
         Object element = iterator.next();
         hash += element != null ? element.hashCode() : 0;
      }

      return hash;
   }
}
