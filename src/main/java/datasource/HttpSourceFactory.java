/*
 * Makes a new UrlDataSource on each call, with whatever userAgent is set at that moment.
 */
package datasource;

public final class HttpSourceFactory implements DataSourceFactory {
    public String userAgent;

    @Override
    public DataSource createDataSource() {
        return new UrlDataSource(userAgent);
    }
}
