package collect;

public final class ArrayReadOnlyList<E> extends ReadOnlyList<E> {
    private final Object[] elements;

    public ArrayReadOnlyList(Object[] elements) {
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
}
