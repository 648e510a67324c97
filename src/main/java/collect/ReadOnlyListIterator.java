/*
 * The iterator type ReadOnlyList.listIterator returns; it adds no behaviour to FrozenListIterator.
 */
package collect;

import java.util.List;

public final class ReadOnlyListIterator<E> extends FrozenListIterator<E> {
    public ReadOnlyListIterator(List<E> list, int index) {
        super(list, index);
    }
}
