package app.engine;

/** A listener of the analytics events that the collector sends. */
public interface StatsListener {
}
