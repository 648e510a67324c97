/*
 * Makes a new UrlDataSource on each call, one that sends no User-Agent header.
 */
package datasource;

public final class PlainDataSourceFactory implements DataSourceFactory {
    @Override
    public DataSource createDataSource() {
        return new UrlDataSource(null);
    }
}
