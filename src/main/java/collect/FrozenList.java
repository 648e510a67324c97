/*
 * Base of the immutable lists: AbstractList builds every read method from get and size, and its
 * add, set and remove throw because none is overridden here.
 */
package collect;

import java.util.AbstractList;
import java.util.Collections;

/** An immutable list over a copy of an array. */
public abstract class FrozenList<E> extends AbstractList<E> {
    /**
     * One shared iterator over an empty list, so hasNext is false from the start.
     */
    public static final FrozenListIterator EMPTY_ITERATOR = new FrozenListIterator(Collections.emptyList(), 0);

    private final Object[] elements;

    protected FrozenList(Object[] elements) {
        // The clone keeps later writes to the caller's array out of the list.
        this.elements = elements.clone();
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }

    @Override
    public FrozenListIterator<E> listIterator(int index) {
        return new FrozenListIterator<>(this, index);
    }
}
