/*
 * A ViewModelExtras with no contents; the private constructor keeps INSTANCE the only one.
 */
package creation;

public final class EmptyExtras extends ViewModelExtras {
    public static final EmptyExtras INSTANCE = new EmptyExtras();

    private EmptyExtras() {
    }
}
