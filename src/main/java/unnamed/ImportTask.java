/*
 * Moves the call logs stored under a path into the contact manager's store and labels them with
 * one resolved name. It then reports the count by toast and calls the listener's callback after
 * success.
 */
package unnamed;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecurepad.R;

import java.util.Iterator;
import java.util.List;

final class ImportTask extends ContactDialogManager.BackupTask {
    
    private ImportClickListener listener;
    
    ImportTask(ImportClickListener listener, String path) {
        // The dialog manager is given as the enclosing instance because BackupTask is an inner
        // class of ContactDialogManager.
        listener.outer.super(path);
        this.listener = listener;
    }
    
    @Override
    protected final void onFinished(boolean success) {
        ToastUtil.showText(listener.outer.context, (success) ? (BelnoNorApplication.getAppContext().getResources()
                .getString(R.string.CHENG_GONG_DAO_RU)
                + count + BelnoNorApplication.getAppContext().getResources().getString(R.string.TIAO_TONG_HUA_JI_LU))
                : BelnoNorApplication.getAppContext().getResources().getString(R.string.DAO_RU_SHI_BAI));
        if (success && listener.callback != null) {
            listener.callback.onResult(null);
        }
    }
    
    @Override
    protected final boolean execute(String text) {
        boolean success = false;
        try {
            String category;
            // Unlike the SMS variant, this read is inside the try, so a failing read makes execute
            // return false.
            List<CallLogItem> callList = listener.outer.fileManager.readCallLogs(text);
            if (callList.size() > 0) {
                // Only the first entry is resolved, and that name is set on every entry.
                category = AddressResolver.instance.resolveCallLogName(callList.get(0));
                if (category != null && !category.equals("")) {
                    Iterator<CallLogItem> iterator = callList.iterator();
                    while (iterator.hasNext()) {
                        ((CallLogItem) iterator.next()).setName(category);
                    }
                }
                listener.outer.contactManager.insert(callList);
                // Removal runs only after the insert returns, so a failed insert keeps the stored
                // call logs.
                listener.outer.fileManager.removeCallLogs(text);
            }
            // An empty list gives success with a count of 0.
            count = callList.size();
            success = true;
        } catch (Exception e) {
            
        }
        return success;
    }
    
}
