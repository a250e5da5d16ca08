/*
 * Adds fixed option-menu entries by id, and as a Runnable writes a list of SMS report items to a
 * named table of the charge record cache. Each add first looks for its id, so calling the same
 * method again on a menu leaves one entry. Titles come from the application context's resources.
 */
package unnamed;

import android.view.Menu;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

/**
 * Option menu entries shared by several screens (ids: 17 clear traffic records, 54 download
 * manager, 30 select all, 39 select none). As a task it moves the SMS reports that were not sent
 * into another table of the report cache (the temp table kept for the next report).
 */
public final class MenuHelper implements Runnable {
    /**
     * Holds the cache, the items and the target table name for run; none is changed after
     * construction.
     */
    private final ChargeRecordCache cache;
    private final List<SmsLogItem> items;
    private final String table;

    public MenuHelper(ChargeRecordCache cache, List<SmsLogItem> items, String table) {
        this.cache = cache;
        this.items = items;
        this.table = table;
    }

    @Override
    public void run() {
        // A null or empty list skips the write entirely.
        if (items != null && !items.isEmpty()) {
            cache.saveToTable(items, table);
        }
    }

    /** The traffic monitor's menu. */
    public static void initMenu(Menu menu) {
        if (menu.findItem(17) == null) {
            // Order 1 places this entry first among the menu's entries.
            menu.add(Menu.NONE, 17, 1, text(R.string.QING_KONG)).setIcon(R.drawable.menu_icon_delete_all);
        }
    }

    /** Entries of every software list. */
    public static void addCommonItems(Menu menu) {
        if (menu.findItem(54) == null) {
            // Order 2 places it after entries added with order 1.
            menu.add(Menu.NONE, 54, 2, text(R.string.download_manager)).setIcon(R.drawable.menu_icon_download);
        }
    }

    /** Selection entries of a batch list. */
    public static void addBatchSelectItems(Menu menu) {
        if (menu.findItem(30) == null) {
            // Select all gets order 1 and select none order 2, so select all comes first.
            menu.add(Menu.NONE, 30, 1, text(R.string.QUAN_XUAN)).setIcon(R.drawable.menu_icon_select_all);
        }
        if (menu.findItem(39) == null) {
            menu.add(Menu.NONE, 39, 2, text(R.string.QUAN_BU_XUAN)).setIcon(R.drawable.menu_icon_unselect_all);
        }
    }

    private static String text(int id) {
        // Uses the application context, so it works without an activity and needs the application
        // to be running.
        return BelnoNorApplication.getAppContext().getResources().getString(id);
    }
}
