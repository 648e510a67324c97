package collect;

/** An immutable list over an array. */
public final class ArrayFrozenList<E> extends FrozenList<E> {
    public static final ArrayFrozenList EMPTY = new ArrayFrozenList(new Object[0]);

    public ArrayFrozenList(Object[] elements) {
        super(elements);
    }
}
