package datasource;

public interface DataSourceFactory {
    /** A new source on every call. */
    DataSource createDataSource();
}
