package keys;

import java.security.GeneralSecurityException;
import java.util.HashMap;

/** Proto enum value to parameter value; a value with no counterpart is refused. */
public final class ProtoEnumMap<P, T> {
    private final HashMap<P, T> map = new HashMap<>();

    public ProtoEnumMap<P, T> add(P protoValue, T value) {
        map.put(protoValue, value);
        return this;
    }

    public T toParams(P protoValue) throws GeneralSecurityException {
        T value = map.get(protoValue);
        if (value == null) {
            throw new GeneralSecurityException("Unable to convert proto enum value: " + protoValue);
        }
        return value;
    }
}
