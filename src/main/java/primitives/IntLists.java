/*
 * Converts boxed integer collections to primitive int arrays.
 */
package primitives;

import java.util.Collection;

public final class IntLists {
    private IntLists() {
    }

    /**
     * Fills the array in the collection's iteration order; a null element throws
     * NullPointerException when unboxed.
     */
    public static int[] toArray(Collection<Integer> values) {
        int[] array = new int[values.size()];
        int i = 0;
        for (Integer value : values) {
            array[i++] = value;
        }
        return array;
    }
}
