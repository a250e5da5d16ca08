package unnamed;

import org.apache.http.HttpEntity;

/**
 * Receives the HTTP status code and the response body entity for one request.
 */
public interface ResponseListener {

	/**
	 * 收到HTTP响应的回调
	 * @param responseCode 响应码
	 * @param entity 响应体
	 */
	void onResponse(int responseCode, HttpEntity entity);
}
