/*
 * Adds alias getters over SyncLogRecord's figures and stores nothing of its own.
 * SyncInitializer.queryLogs builds every record it returns as this type.
 */
package unnamed;

/**
 * A sync log record as the number-list screen names its figures (added, deleted and modified
 * counts; uploaded and downloaded bytes).
 */
public class SyncResult extends SyncLogRecord {

    public int getAddCount() {
        return getAddedCount();
    }

    public int getDeleteCount() {
        return getDeletedCount();
    }

    public int getModifyCount() {
        return getModifiedCount();
    }

    public long getUploadBytes() {
        return getSentBytes();
    }

    public long getDownloadBytes() {
        return getReceivedBytes();
    }
}
