package keys;

/** A key in serialized form, as handed to a KeyParser. */
public interface KeySerialization {
}
