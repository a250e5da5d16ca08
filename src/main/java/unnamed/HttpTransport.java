/*
 * post sends the bytes as an octet-stream POST and keeps the response in a field; readResponse
 * then reads that kept response. Calls on one instance must therefore go post, then readResponse,
 * one request at a time. getNetworkType is a static check that FileDownloader also uses.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

/**
 * Posts one encrypted request body and reads the reply body; every method returns 0 on success
 * or one of the ERR_ codes.
 */
public final class HttpTransport extends HttpRequester {
    /**
     * FileDownloader reuses the first three codes, so they must stay distinct from its own -2100
     * and -2101.
     */
    public static final int ERR_NO_NETWORK = -2001;
    public static final int ERR_CONNECT = -2002;
    public static final int ERR_HTTP_STATUS = -2003;
    public static final int ERR_READ = -2004;
    public static final int ERR_NO_RESPONSE = -2005;

    public enum NetworkType { CONN_NONE, CONN_WIFI, CONN_MOBILE }

    private final Context context;
    /**
     * Set by post and read by readResponse; the only state carried between the two calls.
     */
    private HttpResponse response;

    public HttpTransport(Context context) {
        this.context = context;
    }

    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.CONN_NONE;
        }
        // Any connected network that is not Wi-Fi, Ethernet for example, counts as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.CONN_WIFI : NetworkType.CONN_MOBILE;
    }

    public int post(String url, byte[] data) {
        // Cleared first, so readResponse after a post that got no reply returns ERR_NO_RESPONSE
        // instead of an older body.
        response = null;
        if (getNetworkType(context) == NetworkType.CONN_NONE) {
            return ERR_NO_NETWORK;
        }
        HttpPost post = new HttpPost(url);
        post.addHeader("Content-Type", "application/octet-stream");
        post.setEntity(new ByteArrayEntity(data));
        try {
            HttpClient client = createClient();
            response = client.execute(post);
        } catch (Exception e) {
            Logger.error("HttpTransport", "post failed: " + e);
            return ERR_CONNECT;
        }
        // On a non-200 status the response is still kept, so readResponse can read that error
        // body.
        if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
            Logger.error("HttpTransport", "http status " + response.getStatusLine().getStatusCode());
            return ERR_HTTP_STATUS;
        }
        return 0;
    }

    /** Reads the body of the last post into out; gzip unwraps a gzip-compressed body. */
    public int readResponse(boolean gzip, AtomicReference<byte[]> out) {
        if (response == null) {
            return ERR_NO_RESPONSE;
        }
        HttpEntity entity = response.getEntity();
        if (entity == null) {
            // A reply with no entity counts as success with an empty body.
            out.set(new byte[0]);
            return 0;
        }
        try {
            InputStream in = entity.getContent();
            try {
                // gzip set on a body that is not gzip makes the stream throw, which gives
                // ERR_READ.
                if (gzip) {
                    in = new GZIPInputStream(in);
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    bytes.write(buf, 0, n);
                }
                // out is set only after the whole body was read, so on ERR_READ it keeps whatever
                // it held before.
                out.set(bytes.toByteArray());
            } finally {
                in.close();
            }
            return 0;
        } catch (Exception e) {
            Logger.error("HttpTransport", "read failed: " + e);
            return ERR_READ;
        }
    }
}
