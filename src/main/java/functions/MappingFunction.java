package functions;

import java.util.function.Function;

/** Mode 3, the one in use, maps an object to its simple class name. */
public final class MappingFunction implements Function<Object, Object> {
    public final int mode;

    public MappingFunction(int mode) {
        this.mode = mode;
    }

    @Override
    public Object apply(Object value) {
        if (mode != 3) {
            throw new IllegalStateException("Unknown mapping " + mode);
        }
        return value.getClass().getSimpleName();
    }
}
