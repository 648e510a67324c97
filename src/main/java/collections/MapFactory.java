package collections;

import java.util.LinkedHashMap;
import java.util.Map;

import tuples.KeyValue;

public final class MapFactory {
    private MapFactory() {
    }

    /** A map of the pairs in their order; a later key replaces an earlier one. */
    public static Map<String, Object> fromPairs(KeyValue... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (KeyValue pair : pairs) {
            map.put(pair.key, pair.value);
        }
        return map;
    }
}
