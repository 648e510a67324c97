/*
 * Stores a copy of the given LinkedHashMap behind an unmodifiable view, so entries iterate in
 * insertion order and the map cannot change after construction.
 */
package collect;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** An immutable map that keeps the order its entries were put in. */
public final class ArrayFrozenMap<K, V> extends FrozenMap<K, V> {
    public static final ArrayFrozenMap EMPTY = new ArrayFrozenMap(new LinkedHashMap());

    private final Map<K, V> entries;

    public ArrayFrozenMap(LinkedHashMap<K, V> entries) {
        // Copying first means later changes to the caller's map never show through this one.
        this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }

    @Override
    public V get(Object key) {
        return entries.get(key);
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return entries.entrySet();
    }
}
