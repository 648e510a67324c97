package camera.session;

import android.net.Uri;
import android.text.TextUtils;

import datasource.DataSourceFactory;

import drm.ProvisionRequest;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Sends a DRM manager's requests to its server through data sources from its factory. */
public final class LicenseCallback {
    public DataSourceFactory dataSourceFactory;
    public String defaultUrl;
    public boolean forceDefaultUrl;
    public Map<String, String> requestProperties;

    /** Goes to the request's URL, or to the default URL when the request names none. */
    public byte[] executeProvisionRequest(ProvisionRequest request) throws IOException {
        String url = TextUtils.isEmpty(request.defaultUrl) ? defaultUrl : request.defaultUrl;
        if (TextUtils.isEmpty(url)) {
            throw new IOException("No provisioning URL");
        }
        Uri uri = Uri.parse(url).buildUpon()
                .appendQueryParameter("signedRequest", new String(request.data, StandardCharsets.US_ASCII)).build();
        return dataSourceFactory.createDataSource().readAll(uri);
    }
}
