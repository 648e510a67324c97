/*
 * A name/value pair compared by value, with null keys or values allowed in both equals and
 * hashCode.
 */
package store;

import java.util.Objects;

// One name/value metadata pair of a stored event.
public final class MetadataEntry {
    public final String key;
    public final String value;

    public MetadataEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals treats two nulls as equal, so two entries with null keys are equal when
        // their values match.
        return o instanceof MetadataEntry && Objects.equals(key, ((MetadataEntry) o).key)
                && Objects.equals(value, ((MetadataEntry) o).value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }
}
