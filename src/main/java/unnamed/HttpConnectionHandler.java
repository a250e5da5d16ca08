/*
 * Delivers each message on this handler's thread to the connection's callback, passing the message
 * code and its object as an HttpEntity.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import org.apache.http.HttpEntity;

public final class HttpConnectionHandler extends Handler {
    private HttpConnection connection;
	
    public HttpConnectionHandler(HttpConnection cnn) {
      super();
      this.connection = cnn;
    }
    @Override
    public final void handleMessage(Message msg) {
      // A non-null obj that is not an HttpEntity makes this cast throw ClassCastException.
      this.connection.callback.onResult(msg.what, (HttpEntity) msg.obj);
    }
}
