package extractor;

/** Receives the tracks an extractor finds. */
public interface StreamOutput {
    TrackSink track(int id, int type);
}
