/*
 * Defines a sync session. A caller first picks the store with one of the init overloads, then runs
 * one of the six jobs, and each job returns a SyncResult. getProgress and cancel act on whichever
 * job is running.
 */
package unnamed;

import android.content.Context;

import com.tencent.tccsync.ITccSyncDbAdapter;

/**
 * Backs up a local store (the contacts, or a number list through its adapter) to the account's
 * online copy and restores it from there.
 */
public interface SyncController {

    /**
     * RELOGIN asks the caller to sign in again; USER_CANCEL reports a job that was stopped through
     * cancel.
     */
    enum SyncResult {
        SUCCEED, FAIL, RELOGIN, USER_CANCEL
    }

    /** Syncs the phone's contacts. */
    void init(Context context);

    /** Syncs the store behind adapter (type names the kind of store). */
    void init(Context context, ITccSyncDbAdapter.DbAdapterType type, AccountStore adapter);

    /** Like init(context), for a session made before its screen was ready. */
    void bind(Context context);

    void setHost(Context context);

    boolean isLoggedIn();

    boolean isSyncEnabled();

    /** Percent done of the running job. */
    int getProgress();

    void cancel();

    SyncResult upload();

    SyncResult download();

    SyncResult backupChanges();

    SyncResult backupAll();

    SyncResult restoreChanges();

    SyncResult restoreAll();
}
