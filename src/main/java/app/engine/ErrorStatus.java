package app.engine;

import java.io.IOException;

/** Records the data type of a failed load on the metrics listener. */
public final class ErrorStatus implements util.ListenerEvent {
    public final source.LoadData error;

    @Override
    public final void invoke(Object o) {
        // Requires a MetricsListener. Each failed load overwrites the previous data type.
        MetricsListener listener = (MetricsListener) ((StatsListener) o);
        listener.getClass();
        listener.errorDataType = this.error.dataType;
    }

    /**
     * Only the load data is kept.
     */
    public ErrorStatus(StatsCollector collector, loading.LoadInfo loadInfo, source.LoadData loadData, IOException iOException, boolean z) {
        this.error = loadData;
    }
}
