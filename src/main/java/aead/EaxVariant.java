package aead;

/** AES-EAX output prefix: none, 0x00 + id, or 0x01 + id. */
public enum EaxVariant {
    NO_PREFIX,
    PREFIX_ZERO,
    PREFIX_ONE
}
