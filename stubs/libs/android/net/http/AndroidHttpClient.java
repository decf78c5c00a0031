/*
 * Stand-in for android.net.http.AndroidHttpClient (removed from the platform in API 23, so absent
 * from the android-all jar): the members utils.HttpExecuter calls, over Apache HttpClient 4.5
 * with the given user agent; HANDLE_REDIRECTS in getParams() switches redirect following. Plain
 * http only: the android-all jar's own org.apache.http.conn.ssl classes shadow HttpClient's, so
 * its TLS socket factory can't load here.
 */
package android.net.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;

import java.io.IOException;

@SuppressWarnings("deprecation")
public final class AndroidHttpClient {
    private final CloseableHttpClient client;
    private final HttpParams params = new BasicHttpParams();

    private AndroidHttpClient(String userAgent) {
        client = HttpClients.custom().setUserAgent(userAgent)
                .setConnectionManager(new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
                .setDefaultRequestConfig(RequestConfig.custom().setConnectTimeout(20000).setSocketTimeout(60000).build())
                .build();
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(userAgent);
    }

    public HttpParams getParams() {
        return params;
    }

    /** Sends the request; the answer's body is read in full, so the connection is free again. */
    public HttpResponse execute(HttpUriRequest request) throws IOException, ClientProtocolException {
        if (request instanceof org.apache.http.client.methods.HttpRequestBase) {
            ((org.apache.http.client.methods.HttpRequestBase) request).setConfig(RequestConfig.custom()
                    .setRedirectsEnabled(params.getBooleanParameter(ClientPNames.HANDLE_REDIRECTS, true)).build());
        }
        HttpResponse response = client.execute(request);
        if (response.getEntity() != null) {
            byte[] body = EntityUtils.toByteArray(response.getEntity());
            ContentType type = ContentType.get(response.getEntity());
            response.setEntity(new ByteArrayEntity(body, type));
        }
        return response;
    }

    public void close() {
        try {
            client.close();
        } catch (IOException ignored) {
        }
    }
}
