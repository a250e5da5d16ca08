/*
 * A concrete record whose type the caller chooses; the no-argument form uses BackupType.VWBLIST.
 */
package unnamed;

/**
 * A record of a synced store; without a type it is a black/white list entry.
 */
public final class SyncEntityImpl extends SyncEntity {

    public SyncEntityImpl() {
        super(BackupType.VWBLIST);
    }

    public SyncEntityImpl(BackupType type) {
        super(type);
    }
}
