package collection;

import java.util.HashMap;

/** Cursor name to PointerIcon type. */
public class LookupMap extends HashMap<String, Integer> {
}
