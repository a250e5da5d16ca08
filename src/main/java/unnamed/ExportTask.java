/*
 * Moves the SMS items stored under a path into the SMS store and labels them with one resolved
 * name. It then reports the count by toast and calls the listener's callback after success.
 */
package unnamed;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecurepad.R;

import java.util.Iterator;
import java.util.List;

final class ExportTask extends ContactDialogManager.BackupTask {
    
    private ExportClickListener listener;
    
    ExportTask(ExportClickListener listener, String path) {
        // BackupTask is an inner class of ContactDialogManager, so the dialog manager must be
        // given as the enclosing instance of the super call.
        listener.outer.super(path);
        this.listener = listener;
    }
    
    @Override
    protected final void onFinished(boolean success) {
        ToastUtil.showText(listener.outer.context, (success) ? (BelnoNorApplication.getAppContext().getResources()
                .getString(R.string.CHENG_GONG_DAO_RU)
                + count + BelnoNorApplication.getAppContext().getResources().getString(R.string.TIAO_DUAN_XIN))
                : BelnoNorApplication.getAppContext().getResources().getString(R.string.DAO_RU_SHI_BAI));
        if (success && listener.callback != null) {
            listener.callback.onResult(null);
        }
    }
    
    @Override
    protected final boolean execute(String text) {
        boolean success = false;
        // This read sits outside the try block, so an exception from it leaves execute instead of
        // returning false.
        List<SmsItem> smsItems = listener.outer.fileManager.readSmsItems(text);
        try {
            String category;
            if (smsItems.size() > 0) {
                // Only the first item is resolved, and that name is written to every item in the
                // list.
                category = AddressResolver.instance.resolveSmsName(smsItems.get(0));
                if (category != null && !category.equals("")) {
                    Iterator<SmsItem> iterator = smsItems.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().name = category;
                    }
                }
                listener.outer.smsManager.insert(smsItems);
                // Removal follows the insert, so an insert that throws leaves the stored items in
                // the file store.
                listener.outer.fileManager.removeSmsItems(text);
            }
            // An empty list still counts as success with a count of 0, and nothing is inserted or
            // removed.
            count = smsItems.size();
            success = true;
        } catch (Exception e) {
            
        }
        return success;
    }
    
}
