/*
 * Gives each subclass its own background looper for saving cached app lists. The constructor
 * starts a HandlerThread and binds the Worker to it. Subclasses supply the load and save
 * operations. Callers post save runnables to worker and keep them in softKeysTask or
 * updateListTask, so a pending save can be removed with cancel before its replacement is posted.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.List;

/**
 * The software cache as the cache service's refresher sees it: a worker thread that saves the
 * installed-app (soft key) list and the update list, and the update list read back. The store
 * (ApkDataStore) supplies the reads and writes.
 */
public abstract class SoftwareCacheHelper {

    /** Runs the save tasks one after another, off the caller's thread. */
    public static final class Worker extends Handler {
        Worker(HandlerThread thread) {
            super(thread.getLooper());
        }

        public final void cancel(Runnable task) {
            // A null task is skipped, so cancel can be called before any task was ever queued.
            if (task != null) {
                removeCallbacks(task);
            }
        }
    }

    public final Worker worker;
    /** The last queued soft key save, so a newer list can replace it before it runs. */
    public Runnable softKeysTask;
    /** The last queued update list save. */
    public Runnable updateListTask;

    protected SoftwareCacheHelper() {
        HandlerThread thread = new HandlerThread("SoftwareCacheHelper");
        thread.start();
        this.worker = new Worker(thread);
    }

    public List loadUpdateList() {
        return loadUpdateApps();
    }

    /** The cached update list. */
    public abstract List loadUpdateApps();

    /** Replaces the cached apps of a type: 1 third-party, 0 system. */
    public abstract void saveCachedApps(int type, List apps);

    /** Replaces the cached update list. */
    public abstract void saveUpdateApps(List apps);
}
