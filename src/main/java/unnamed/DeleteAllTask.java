/*
 * Runs on its own thread. For each given path it gathers the SMS and call-log items stored there,
 * fills in resolved names, inserts the items through the SMS and contact managers and then removes
 * them from the file store. One toast reports both counts, or a single failure message if any step
 * throws. All state comes from the listener: its path list and the managers on its outer dialog
 * manager.
 */
package unnamed;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class DeleteAllTask extends Thread {
    
    private DeleteAllClickListener listener;
    
    DeleteAllTask(DeleteAllClickListener listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        boolean success;
        List<SmsItem> smsItems = new ArrayList<SmsItem>();
        List<CallLogItem> callLogs = new ArrayList<CallLogItem>();
        try {
            // Every path is read before any insert happens and removed from the file store only
            // after both inserts. A non-string item throws ClassCastException and reports failure.
            List<String> paths = new ArrayList<String>();
            Iterator iterator = listener.items.iterator();
            while (iterator.hasNext()) {
                String s = (String) iterator.next();
                smsItems.addAll(listener.outer.fileManager.readSmsItems(s));
                callLogs.addAll(listener.outer.fileManager.readCallLogs(s));
                paths.add(s);
            }
            
            // Reusing the last name is what keeps lookups down: addresses A, A, B cost two
            // resolver calls, but A, B, A cost three. A null or empty result keeps the item's
            // existing name.
            if (smsItems.size() > 0) {
                String category = null;
                String phone = null;
                for (SmsItem smsItem : smsItems) {
                    // Resolve the name again only when the address changes
                    if (phone == null || !phone.equals(smsItem.getAddress())) {
                        category = AddressResolver.instance.resolveSmsName(smsItem);
                        phone = smsItem.getAddress();
                    }
                    if (category != null && !"".equals(category)) {
                        smsItem.name = category;
                    }
                }
                listener.outer.smsManager.insert(smsItems);
            }
            if (callLogs.size() > 0) {
                String category = null;
                String phone = null;
                for (CallLogItem callLog : callLogs) {
                    if (phone == null || !phone.equals(callLog.getAddress())) {
                        category = AddressResolver.instance.resolveCallLogName(callLog);
                        phone = callLog.getAddress();
                    }
                    if (category != null && !"".equals(category)) {
                        callLog.name = category;
                    }
                }
                // If this insert throws, the SMS items inserted above stay inserted, every path
                // stays in the file store, and the failure toast is shown.
                listener.outer.contactManager.insert(callLogs);
            }
            for (String s : paths) {
                listener.outer.fileManager.removeSmsItems(s);
                listener.outer.fileManager.removeCallLogs(s);
            }
            success = true;
            
        } catch (Exception e) {
            Logger.log("LogManager", e.toString());
            success = false;
        }
        // The counts are the sizes of the gathered lists. For example, three paths holding 12
        // messages and 3 call logs in total give 12 and 3.
        ToastUtil.showText(listener.outer.context, (success) ? (BelnoNorApplication.getAppContext().getResources()
                .getString(R.string.CHENG_GONG_DAO_RU)
                + smsItems.size() + BelnoNorApplication.getAppContext().getResources().getString(R.string.TIAO_DUAN_XIN)
                + ", " + callLogs.size() + BelnoNorApplication.getAppContext().getResources().getString(R.string.TIAO_TONG_HUA_JI_LU))
                : BelnoNorApplication.getAppContext().getResources().getString(R.string.DAO_RU_SHI_BAI));
    }
    
}
