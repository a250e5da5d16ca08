/*
 * Builds Apache HTTP clients with fixed timeouts and the device's default proxy, and passes events
 * to one registered listener. The proxy fields are read from android.net.Proxy once, when the
 * object is constructed, so this instance does not see later proxy changes. createClient and
 * dispatchEvent are protected, for subclasses to call.
 */
package unnamed;

import android.os.Bundle;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/*******************************************************************************
 * Class <code>HttpRequester</code>创建http客户端，并把事件分派给监听器.
 * 
 ******************************************************************************/
public class HttpRequester {
	/** 连接参数，首次使用时创建 */
	private HttpParams params = null;
	/** 启用代理服务器 */
	boolean useProxy = android.net.Proxy.getDefaultHost() != null;
	/** 代理服务器主机 */
	String proxyHost = android.net.Proxy.getDefaultHost();
	/** 代理服务器端口号 */
	int proxyPort = android.net.Proxy.getDefaultPort();
	/** 事件监听接口 */
	private Listener listener = null;

	/*
	 * 功能描述： 创建http客户端
	 */
	protected final HttpClient createClient() {
		// params is created once and reused, so every client from this instance shares one
		// parameter object; the settings below are written again on each call.
		if (params == null) {
			params = new BasicHttpParams();
		}
		// Connect within 10 s, wait up to 20 s for socket reads, and use 4096-byte socket buffers.
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 20000);
		HttpConnectionParams.setSocketBufferSize(params, 4096);
		HttpClientParams.setRedirecting(params, true);

		HttpClient httpClient = new DefaultHttpClient(params);
		if (useProxy) {
			HttpHost proxy = new HttpHost(proxyHost, proxyPort);
			// This key is Apache HttpClient's default-proxy route parameter, so each request goes
			// through the host and port captured at construction.
			httpClient.getParams().setParameter("http.route.default-proxy",
					proxy);
		}
		return httpClient;
	}

	/*
	 * 功能描述： 分派事件处理，1为网络事件，2为进度事件
	 */
	protected final void dispatchEvent(int eventType, Bundle b) {
		// An event is dropped when no listener is set or when its type is neither 1 nor 2.
		if (listener != null) {
			if (eventType == 1) {
				listener.onNetworkEvent(b);
			} else if (eventType == 2) {
				listener.onProgressChanged(b);
			}
		}
	}

	public final void setListener(Listener listener) {
		this.listener = listener;
	}
	
	public interface Listener {
		public void onNetworkEvent(Bundle b);
		public void onProgressChanged(Bundle b);
	}
}
