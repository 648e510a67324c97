package builders;

/** Picks a KeyBuilder constructor. */
public final class HmacKeyTag {
}
