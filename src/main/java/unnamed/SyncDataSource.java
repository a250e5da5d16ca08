/*
 * Abstract holder for one kind of backup data: a name, an optional id list, and an item list
 * walked with a cursor. Subclasses supply the type and the total count. Callers reset, read the
 * current item and move next until the source reports it is finished.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class SyncDataSource {

    public enum BackupType {
        VCARD,
        VMESSAGE,
        VCALLLOG,
        VBOOKMARK,
        VWBLIST,
        VQQBROSWER_BOOKMEAK
    }

    /**
     * Cursor into items. It starts at zero and can move past the end, which isFinished reports.
     */
    public Integer index = 0;
    public List<Integer> ids;
    public String name = new String();
    public ArrayList<BackupItem> items = new ArrayList<>();

    public abstract BackupType getType();

    public abstract int getTotalCount();

    public boolean isRetryable() {
        return false;
    }

    public void addItem(BackupItem item) {
        if (item != null) {
            items.add(item);
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addItems(ArrayList<BackupItem> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

    public List<Integer> getIds() {
        return ids;
    }

    public String getName() {
        return name;
    }

    public BackupItem getCurrentItem() {
        // Only emptiness is checked here, so call isFinished first; an index at or past the size
        // throws.
        return isEmpty() ? null : items.get(index.intValue());
    }

    public int getItemCount() {
        return items.size();
    }

    public boolean moveNext() {
        index = index.intValue() + 1;
        return true;
    }

    /**
     * An empty list leaves the cursor where it is and returns false.
     */
    public boolean resetPosition() {
        if (items.size() <= 0) {
            return false;
        }
        index = 0;
        return true;
    }

    public boolean isFinished() {
        return index.intValue() >= items.size();
    }

    public boolean isEmpty() {
        return items.size() <= 0;
    }
}
