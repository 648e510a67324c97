/*
 * A ListIterator that walks any List by index through get, so it sees the list's current contents;
 * remove, set and add always throw UnsupportedOperationException.
 */
package collect;

import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/** A list iterator that cannot change its list. */
public class FrozenListIterator<E> implements ListIterator<E> {
    private final List<E> list;
    /**
     * The cursor, the index next() will read; it is taken as given, with no range check at
     * construction.
     */
    private int index;

    public FrozenListIterator(List<E> list, int index) {
        this.list = list;
        this.index = index;
    }

    @Override
    public boolean hasNext() {
        return index < list.size();
    }

    @Override
    public E next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Reads, then advances: after next() returns element 2 the cursor is 3 and previousIndex()
        // is 2.
        return list.get(index++);
    }

    @Override
    public boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public E previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Moves back before reading, so alternating next() and previous() returns the same element
        // twice.
        return list.get(--index);
    }

    @Override
    public int nextIndex() {
        return index;
    }

    @Override
    public int previousIndex() {
        return index - 1;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(E e) {
        throw new UnsupportedOperationException();
    }
}
