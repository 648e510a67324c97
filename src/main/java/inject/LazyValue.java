package inject;

import java.util.function.Supplier;

// Runs its supplier once, on the first get, and keeps the value.
public final class LazyValue<T> implements Supplier<T> {
    private Supplier<T> supplier;
    private T value;

    public LazyValue(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    @Override
    public synchronized T get() {
        if (supplier != null) {
            value = supplier.get();
            supplier = null;
        }
        return value;
    }
}
