/*
 * Gathers elements in a growable list and builds an ArrayReadOnlyList from an array snapshot, so
 * adding after build() leaves already built lists unchanged.
 */
package collect;

import java.util.ArrayList;
import java.util.Collection;

public final class ReadOnlyListBuilder {
    private final ArrayList<Object> elements;

    public ReadOnlyListBuilder(int expectedSize) {
        elements = new ArrayList<>(expectedSize);
    }

    public ReadOnlyListBuilder addAll(Collection<?> more) {
        elements.addAll(more);
        return this;
    }

    public ArrayReadOnlyList build() {
        return new ArrayReadOnlyList(elements.toArray());
    }
}
