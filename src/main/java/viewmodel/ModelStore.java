package viewmodel;

/** A store of view models. */
public final class ModelStore {
}
