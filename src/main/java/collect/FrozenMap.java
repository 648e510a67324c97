/*
 * Abstract base of the immutable maps; builder() returns a new FrozenMapBuilder on each call.
 */
package collect;

import java.util.AbstractMap;

import shared.FrozenMapBuilder;

/** An immutable map. */
public abstract class FrozenMap<K, V> extends AbstractMap<K, V> {
    public static FrozenMapBuilder builder() {
        return new FrozenMapBuilder();
    }
}
