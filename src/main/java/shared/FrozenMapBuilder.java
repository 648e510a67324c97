/*
 * Collects entries in insertion order and turns them into an ArrayFrozenMap.
 */
package shared;

import collect.ArrayFrozenMap;

import java.util.LinkedHashMap;

public final class FrozenMapBuilder {
    private final LinkedHashMap<Object, Object> entries = new LinkedHashMap<>();

    /**
     * A repeated key overwrites its value but keeps its first insertion position.
     */
    public FrozenMapBuilder put(Object key, Object value) {
        entries.put(key, value);
        return this;
    }

    public ArrayFrozenMap build() {
        return new ArrayFrozenMap(entries);
    }
}
