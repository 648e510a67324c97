package collect;

import java.util.Collection;

/** An immutable list made from an array or as a snapshot of a collection. */
public abstract class ReadOnlyList<E> extends FrozenList<E> {
    protected ReadOnlyList(Object[] elements) {
        super(elements);
    }

    public static ArrayReadOnlyList fromArray(Object[] elements) {
        return new ArrayReadOnlyList(elements);
    }

    public static ReadOnlyList fromCollection(Collection elements) {
        return elements instanceof ReadOnlyList ? (ReadOnlyList) elements : new ArrayReadOnlyList(elements.toArray());
    }

    @Override
    public ReadOnlyListIterator<E> listIterator(int index) {
        return new ReadOnlyListIterator<>(this, index);
    }
}
