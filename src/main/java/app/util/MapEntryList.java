/*
 * Presents an ImmutableMap's entries as a read-only list, reading each pair straight from the
 * map's alternating key/value array.
 */
package app.util;

import app.util2.Checks;
import java.util.AbstractMap;

public final class MapEntryList extends ImmutableList {
   public final ImmutableMap map;

   public MapEntryList(ImmutableMap map) {
      this.map = map;
   }

   @Override
   public final Object get(int index) {
      ImmutableMap map = this.map;
      Checks.checkElementIndex(index, map.size);
      int keyIndex = index + index;
      Object[] entries = map.alternatingKeysAndValues;
      Object key = entries[keyIndex];
      key.getClass();
      Object value = entries[keyIndex + 1];
      value.getClass();
      return new AbstractMap.SimpleImmutableEntry<>(key, value);
   }

   @Override
   public final int size() {
      return this.map.size;
   }
}
