package collect;

import java.util.AbstractList;
import java.util.Collections;

/** An immutable list. */
public abstract class FrozenList<E> extends AbstractList<E> {
    public static final FrozenListIterator EMPTY_ITERATOR = new FrozenListIterator(Collections.emptyList(), 0);

    @Override
    public FrozenListIterator<E> listIterator(int index) {
        return new FrozenListIterator<>(this, index);
    }
}
