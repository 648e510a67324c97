package aead;

/** An AES-EAX key; createAesEaxKey gives it none of its checked inputs. */
public final class EaxKey {
}
