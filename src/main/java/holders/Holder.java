package holders;

/** A slot that is filled once its value exists. */
public final class Holder {
    public Object value;
}
