/*
 * Process-wide singleton that caps live PooledConnection objects at three. acquire returns a new
 * connection for a non-null URL while fewer than three are out, and null otherwise. release lowers
 * the count, disconnects and drops the underlying connection, then notifies one waiter on the
 * pool's monitor.
 */
package unnamed;

public final class ConnectionPool {
    private static final int MAX_POOL_SIZE = 3;
    private static ConnectionPool instance = null;
    private static Object LOCK = new Object();
    private int activeCount = 0;

    private ConnectionPool() {
    }

    public static ConnectionPool getInstance() {
        // The first check skips the lock once the instance exists. The locked recheck stops two
        // threads from each creating one.
        if (null != instance) {
            return instance;
        } else {
            synchronized (LOCK) {
                if (null == instance) {
                    instance = new ConnectionPool();
                }
                return instance;
            }
        }

    }

    public final synchronized PooledConnection acquire(String url) {
        PooledConnection connection = null;
        // For example, after three acquires with no release the fourth returns null. Each non-null
        // connection must be released exactly once, or the count drifts.
        if (null != url && activeCount < MAX_POOL_SIZE) {
            connection = new PooledConnection(url);

            ++activeCount;
        }

        return connection;
    }

    public final synchronized void release(PooledConnection pooled) {
        if (null != pooled) {
            --activeCount;

            try {
                if (null != pooled.connection) {
                    pooled.connection.disconnect();
                    pooled.connection = null;
                }
            } finally {
                this.notify();
            }

        }
    }
}
