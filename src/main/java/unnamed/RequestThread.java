/*
 * Runs one HTTP request from a HttpConnection on its own thread. It first asks the connection for
 * a network route. With a route, it sends a GET when there is no body and a POST otherwise,
 * executing through the connection. Without a route, it posts message 6 to the connection's
 * handler.
 */
package unnamed;

import android.os.Message;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

public final class RequestThread extends Thread {

	private HttpConnection connection;

	public RequestThread(HttpConnection connection) {
		this.connection = connection;
	}

	@Override
	public final void run() {
		//---检测网络环境
		int route = connection.checkNetwork();
		// A route of -1 means no usable network, so no request is built.
		if (route != -1) {
			//---发送GET请求
			if (connection.body == null) {
				HttpGet get = new HttpGet(connection.url);
				connection.execute(get, route);
			} else {
				//---发送POST请求
				HttpPost post = new HttpPost(connection.url);
				//---设置数据类型
				post.addHeader("Content-Type", "application/x-www-form-urlencoded");
				//---添加数据（二进制数组）
				ByteArrayEntity entity = new ByteArrayEntity(connection.body);
				// A non-chunked byte entity sends its full length up front instead of using
				// chunked transfer.
				entity.setChunked(false);
				post.setEntity(entity);

				connection.execute(post, route);
			}
		} else {
			//---连接失败
			Message msg = connection.handler.obtainMessage(6, 0, 0, null);
			connection.handler.sendMessage(msg);
		}
	}
}
