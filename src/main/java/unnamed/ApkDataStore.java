/*
 * Caches software lists in app database tables, one table per list. Every write deletes the
 * table's rows and then inserts the new list, so each table holds only the latest list. Every read
 * returns SoftwareEntity objects in insert order. TaskQueue and Loader post saver callbacks to the
 * inherited worker, one after another. saveCachedApps, saveUpdateApps and saveScanList instead run
 * on the calling thread. Each operation ends by closing the shared AppDatabase.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The software market cache in the app database: installed apps by type, the update list, the
 * scanned market and apk lists, the day-choice recommendations, the essentials and the
 * categories. The saver classes write the rows (saveToDatabase); writes that come from the
 * network callbacks run on this store's worker, one after another.
 */
public final class ApkDataStore extends SoftwareCacheHelper {
    public final String recommendTable = "soft_recommend";
    public final String featuredTable = "soft_necessary";
    public final String categoryTable = "soft_category";
    /** Installed apps of type 0 (system). */
    public final String primaryListTable = "soft_list_system";
    /** Installed apps of type 1 (third party). */
    public final String secondaryListTable = "soft_list_third_party";
    public final String updateTable = "soft_update";
    public final String updateDownloadTable = "soft_update_download";
    /**
     * Index 0 is the market scan table and index 1 the apk scan table; saveScanList and
     * loadCachedApks map any type other than 0 to index 1.
     */
    private final String[] scanTables = {"soft_scan_market", "soft_scan_apk"};

    public final AppDatabase database = AppDatabase.getInstance();
    /**
     * Same object as database, under a second name.
     */
    public final AppDatabase db = database;
    /** The table the day-choice list reads back. */
    public final String tableName = recommendTable;
    /** The table a loader run rewrites when none was bound. */
    public final String key = recommendTable;

    /** Runs saver tasks on the worker; a queued one can be withdrawn. */
    public final class TaskQueue {
        /**
         * Tasks posted but not yet started; guarded by the TaskQueue's own lock.
         */
        private final List<Runnable> pending = new LinkedList<Runnable>();

        /**
         * Wraps the saver in a task that runs saveToDatabase(null) and then closes the database.
         * The task is recorded as pending and in config, then posted to the worker. The returned
         * task is the handle that remove() accepts.
         */
        public final synchronized Runnable submit(final ResultCallback saver) {
            Runnable task = new Runnable() {
                public void run() {
                    synchronized (TaskQueue.this) {
                        // The task takes itself off the pending list before it saves. A remove()
                        // that comes after that point returns false and does not try to cancel a
                        // task that is already running.
                        pending.remove(this);
                    }
                    saver.saveToDatabase(null);
                    database.close();
                }
            };
            pending.add(task);
            config = task;
            worker.post(task);
            return task;
        }

        /**
         * Cancels only a task that is still pending. A task that has started or finished, or any
         * object that is not a Runnable, gives false.
         */
        public final synchronized boolean remove(Object task) {
            if (task instanceof Runnable && pending.remove(task)) {
                worker.cancel((Runnable) task);
                return true;
            }
            return false;
        }
    }

    /** Replaces the rows of one bound table with what a saver writes. */
    public final class Loader {
        /**
         * With no bind(), a run rewrites the table named by key, the recommend table.
         */
        private String table = key;

        public final void bind(String table) {
            this.table = table;
        }

        public final void start(final ResultCallback saver) {
            // The table is read when start() is called, so a later bind() does not change a task
            // already posted.
            final String target = table;
            worker.post(new Runnable() {
                public void run() {
                    // Deleting every row first means the table ends up holding only what this
                    // saver writes.
                    database.delete(target, null, null);
                    saver.saveToDatabase(null);
                    database.close();
                }
            });
        }
    }

    public final TaskQueue store = new TaskQueue();
    /** The last task given to store. */
    public Object config;
    public final Loader loader = new Loader();

    public ApkDataStore() {
        super();
    }

    /**
     * Replaces the cached categories.
     */
    public final void load(final List categories) {
        // Runs on the worker: the category table is emptied, then the categories are written
        // through CalendarHelper.
        worker.post(new Runnable() {
            public void run() {
                database.delete(categoryTable, null, null);
                new CalendarHelper(ApkDataStore.this, categories).saveToDatabase(null);
                database.close();
            }
        });
    }

    @Override
    public final void saveCachedApps(int type, List apps) {
        // Type 0 selects the system table; any other value selects the third-party table. This
        // runs on the caller's thread, not on the worker.
        database.delete(type == 0 ? primaryListTable : secondaryListTable, null, null);
        new AppListSaver(this, type, apps).saveToDatabase(null);
        database.close();
    }

    public final List<SoftwareEntity> loadCachedApps(int type) {
        return readTable(type == 0 ? primaryListTable : secondaryListTable);
    }

    @Override
    public final void saveUpdateApps(List apps) {
        database.delete(updateTable, null, null);
        new RootDialogs(this, apps).saveToDatabase(null);
        database.close();
    }

    @Override
    public final List loadUpdateApps() {
        return readTable(updateTable);
    }

    /**
     * Replaces a scanned list: type 0 the market list, 1 the apk files.
     */
    public final void saveScanList(List list, int type) {
        // Type 0 writes the market table; 1, 2 or any other value writes the apk table.
        String table = scanTables[type == 0 ? 0 : 1];
        database.delete(table, null, null);
        for (Object o : list) {
            SoftwareEntity item = (SoftwareEntity) o;
            ContentValues values = new ContentValues();
            values.put("pkgName", item.getPkgName());
            values.put("appName", item.getAppName());
            values.put("version", item.getVersion());
            // Numbers and the flag are stored as text; readTable turns them back with number() and
            // a compare to "true".
            values.put("versionCode", String.valueOf(item.getVersionCode()));
            values.put("appPath", item.getAppPath());
            values.put("size", String.valueOf(item.getSize()));
            values.put("certMD5", item.getCertMD5());
            values.put("logoUrl", item.getLogoUrl());
            values.put("isApk", String.valueOf(item.isApk()));
            database.insert(table, "id", values);
        }
        database.close();
    }

    public final List<SoftwareEntity> loadCachedApks(int type) {
        return readTable(scanTables[type == 0 ? 0 : 1]);
    }

    /**
     * Reads all rows in id order, which is the order they were inserted. A column the table lacks
     * reads as null through text(). For example, scan rows have no isSysApp column, so they come
     * back with setSysApp(false).
     */
    private List<SoftwareEntity> readTable(String table) {
        List<SoftwareEntity> list = new ArrayList<SoftwareEntity>();
        Cursor c = database.query(table, null, null, null, null, null, "id ASC");
        try {
            while (c.moveToNext()) {
                SoftwareEntity e = new SoftwareEntity();
                e.setPkgName(text(c, "pkgName"));
                e.setAppName(text(c, "appName"));
                e.setVersion(text(c, "version"));
                e.setVersionCode((int) number(c, "versionCode"));
                e.setSize(number(c, "size"));
                e.setAppPath(text(c, "appPath"));
                e.setCertMD5(text(c, "certMD5"));
                // Optional columns are set only when present, so the entity keeps its own default
                // when a column is absent.
                if (text(c, "logoUrl") != null) {
                    e.setLogoUrl(text(c, "logoUrl"));
                }
                if (text(c, "fileUrl") != null) {
                    e.setDownloadUrl(text(c, "fileUrl"));
                }
                e.setSysApp("true".equals(text(c, "isSysApp")));
                e.setApk("true".equals(text(c, "isApk")));
                if (text(c, "versionType") != null) {
                    e.setStatusIndex((int) number(c, "versionType"));
                }
                if (text(c, "versionLabel") != null) {
                    e.setStatusText(text(c, "versionLabel"));
                }
                if (text(c, "needUpdate") != null) {
                    e.setCategory((int) number(c, "needUpdate"));
                }
                list.add(e);
            }
        } finally {
            // The cursor and the database are closed even if reading a row throws.
            c.close();
            database.close();
        }
        return list;
    }

    private static String text(Cursor c, String column) {
        // getColumnIndex gives -1 for a column the table does not have; that becomes null here,
        // not an exception.
        int i = c.getColumnIndex(column);
        return i < 0 ? null : c.getString(i);
    }

    /**
     * A missing, blank or unparsable value gives 0. For example, " 42 " is trimmed and gives 42,
     * while "abc" gives 0.
     */
    private static long number(Cursor c, String column) {
        String s = text(c, column);
        try {
            return s == null ? 0L : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
