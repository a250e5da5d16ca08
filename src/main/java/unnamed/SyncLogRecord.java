/*
 * Carries the figures of one sync job as package-private fields. SyncInitializer fills them from
 * its columns, and other code reads them through the getters.
 */
package unnamed;

/**
 * One finished sync job: the kind of data (0 contacts, 5 number lists), whether it backed up or
 * restored, when it ran, how many records it added, modified and deleted, and the bytes sent and
 * received.
 */
public class SyncLogRecord {
    /**
     * Row id in the sync log; -1 after a failed insert.
     */
    long id;
    int dataType;
    boolean backup;
    /**
     * Start and end are milliseconds since the epoch; the list adapter formats endTime through
     * java.util.Date.
     */
    long startTime;
    long endTime;
    int addedCount;
    int modifiedCount;
    int deletedCount;
    long sentBytes;
    long receivedBytes;

    public int getDataType() {
        return dataType;
    }

    public boolean isBackup() {
        return backup;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getAddedCount() {
        return addedCount;
    }

    public int getModifiedCount() {
        return modifiedCount;
    }

    public int getDeletedCount() {
        return deletedCount;
    }

    public long getSentBytes() {
        return sentBytes;
    }

    public long getReceivedBytes() {
        return receivedBytes;
    }
}
