package tasks;

/** Base of ML Kit's model-backed tasks. */
public abstract class ModelTask {
}
