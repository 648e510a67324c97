// Stands in for the ML Kit bundle's shaded iterables helper: k is a lazily mapped Iterable view.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import java.util.Iterator;
import java.util.function.Function;

public final class s0_2 {
    private s0_2() {
    }

    public static Iterable k(Function function, Iterable source) {
        return () -> new Iterator() {
            private final Iterator parts = source.iterator();

            @Override
            public boolean hasNext() {
                return parts.hasNext();
            }

            @Override
            public Object next() {
                return function.apply(parts.next());
            }
        };
    }
}
