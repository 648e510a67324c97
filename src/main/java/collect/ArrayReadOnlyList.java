/*
 * The concrete ReadOnlyList; its constructor copies the array through FrozenList.
 */
package collect;

public final class ArrayReadOnlyList<E> extends ReadOnlyList<E> {
    public ArrayReadOnlyList(Object[] elements) {
        super(elements);
    }
}
