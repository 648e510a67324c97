package creation;

/** Extras handed to a view-model factory. */
public abstract class ViewModelExtras {
}
