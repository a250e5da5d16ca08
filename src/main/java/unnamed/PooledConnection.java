/*
 * Lazily creates one HttpURLConnection for a fixed url and returns that same object on every
 * open() call.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One connection handed out by ConnectionPool; open() connects to the url, and the pool
 * disconnects it on release.
 */
public final class PooledConnection {
    public final String url;
    /**
     * Public so the pool can reach and disconnect it on release; it stays null until open() is
     * first called.
     */
    public HttpURLConnection connection;

    public PooledConnection(String url) {
        this.url = url;
    }

    /**
     * The first call creates the connection with a 10 s connect timeout and a 20 s read timeout;
     * openConnection does not connect yet.
     */
    public HttpURLConnection open() throws IOException {
        if (connection == null) {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
        }
        return connection;
    }
}
