/*
 * A record whose type is always BackupType.VBOOKMARK.
 */
package unnamed;

/**
 * A bookmark record of the bookmark sync.
 */
public final class SyncRecord extends SyncEntity {

    public SyncRecord() {
        super(BackupType.VBOOKMARK);
    }
}
