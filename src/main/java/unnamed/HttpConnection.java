/*
 * send stores the url and body and starts a RequestThread on this object. execute runs a request
 * with a client from createClient and turns the outcome into a handler message whose what is the
 * HTTP status code. The callback is bound in the constructor to the listener's onResponse. init
 * must run before send, because execute needs the handler and checkNetwork needs the context.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;

/**
 * One GET or POST run on a RequestThread; the status code and the buffered body reach the
 * listener on the thread that called init, through HttpConnectionHandler (code 6: no connection).
 */
public final class HttpConnection extends HttpRequester {
    public interface Callback {
        void onResult(int code, HttpEntity entity);
    }

    final Callback callback;
    Handler handler;
    String url;
    byte[] body;
    private Context context;

    public HttpConnection(ResponseListener listener) {
        this.callback = listener::onResponse;
    }

    public final void init(Context context) {
        this.context = context;
        // Only the first init creates the handler; later calls only replace the context, so
        // results keep going to that first handler.
        if (handler == null) {
            handler = new HttpConnectionHandler(this);
        }
    }

    /** Sends body to url (GET when body is null) on a new thread. */
    public final void send(String url, byte[] body) {
        this.url = url;
        this.body = body;
        new RequestThread(this).start();
    }

    /** The active network's type, or -1 when there is none. */
    final int checkNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    final void execute(HttpUriRequest request, int route) {
        Message msg;
        try {
            HttpResponse response = createClient().execute(request);
            HttpEntity entity = response.getEntity();
            // BufferedHttpEntity reads the whole body into memory on this thread, so the receiver
            // can read it without doing network I/O.
            msg = handler.obtainMessage(response.getStatusLine().getStatusCode(), 0, 0,
                    entity == null ? null : new BufferedHttpEntity(entity));
        } catch (Exception e) {
            Logger.error("HttpConnection", "request on network " + route + " failed: " + e);
            // 6 cannot clash with a real status, since HTTP status codes have three digits; route
            // is used only in this log line.
            msg = handler.obtainMessage(6, 0, 0, null);
        }
        handler.sendMessage(msg);
    }
}
