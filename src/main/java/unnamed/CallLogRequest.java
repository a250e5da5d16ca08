/*
 * Adds contacts to a number list chosen by type, reporting each attempt through a toast and two
 * optional callbacks, and saves edited entries back to their own list. Callers queue contacts in
 * pendingContacts with pendingType and call addContact for the first one. Each addEntry then
 * removes and adds the next queued contact until the queue is empty.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds numbers to a number list (BlackWhiteDao of the list type) and saves edited entries. An
 * entry tagged with a BlockPeriod came from a message or call; adding it records that user
 * action on the message's SMS report. After each add, addedCallback and then the callback hear of
 * it, and the next pending contact is added.
 */
public final class CallLogRequest {

    /**
     * Where an added number came from: the message or call at time, whether it was blocked, and
     * the user action to record for it.
     */
    public static class BlockPeriod {
        public final boolean blocked;
        public final long time;
        public final int userAction;

        public BlockPeriod(boolean blocked, long time, int userAction) {
            this.blocked = blocked;
            this.time = time;
            this.userAction = userAction;
        }
    }

    public final Context context;
    private final ResultCallback callback;
    public ResultCallback addedCallback;
    public List<ContactItem> pendingContacts = new ArrayList<ContactItem>();
    public int pendingType;

    public CallLogRequest(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Adds the contact to list type; a number already in that list is only reported.
     */
    public final void addEntry(ContactItem item, int type) {
        // A fresh dao is built for each call, keyed by the list type passed in.
        BlackWhiteDao dao = new BlackWhiteDao(type);
        boolean added = false;
        // Checking contains before inserting means a duplicate gets the "already exists" toast and
        // no insert. In that case added stays false, so addedCallback is skipped while callback
        // still refreshes.
        if (dao.contains(item.phoneNum)) {
            ToastUtil.showResId(context, R.string.NIN_SHU_RU_DE_HAO_MA_YI_CUN_ZAI);
        } else if (dao.insert(item) > 0) {
            added = true;
            ToastUtil.showResId(context, R.string.hint_add_success);
            if (item.getTag() instanceof BlockPeriod) {
                BlockPeriod period = (BlockPeriod) item.getTag();
                // Runs only when the insert succeeded and the tag is a BlockPeriod.
                new SmsReportManager().updateUserAction(period.userAction, period.time, period.blocked);
            }
        }
        if (added && addedCallback != null) {
            addedCallback.onResult(item);
        }
        // The refresh callback hears about every attempt, including duplicates and failed inserts.
        if (callback != null) {
            callback.onRefresh(item);
        }
        if (pendingContacts != null && pendingContacts.size() > 0) {
            // Recursion: a queue of n contacts nests n calls deep, and every queued contact goes
            // to pendingType rather than the type given to this call.
            addContact(pendingContacts.remove(0), pendingType);
        }
    }

    public final void addContact(ContactItem item, int type) {
        addEntry(item, type);
    }

    /**
     * Saving touches the views, so it runs at once only on the UI thread.
     */
    public final boolean canSaveDirectly(ContactItem item) {
        // The result depends only on the calling thread; the item is not consulted.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Stores an edited entry in its own list and hands the outcome to resultCallback (and then
     * the request's callback) as a Boolean.
     */
    public final void save(ContactItem item, ResultCallback resultCallback) {
        // The update result is boxed into a Boolean, so the same ResultCallback interface can
        // carry it.
        Boolean saved = Boolean.valueOf(new BlackWhiteDao(item.getType()).update(item));
        if (resultCallback != null) {
            resultCallback.onResult(saved);
        }
        if (callback != null) {
            callback.onRefresh(saved);
        }
    }
}
