/*
 * Handles SmsReportManager's messages on the main looper. What 1 and 2 add a record to the cache
 * as unblocked or blocked. What 3 looks in blockedCache for an SMS matching an address and body,
 * then adds an unblocked record. What 4 stores a restored record, with the unblock time taken from
 * the inbox.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.tccdb.MMatchSysResult;

final class SmsReportHandler extends Handler {
    private SmsReportManager manager;
    /**
     * Shared by every what-3 check; it is reset to 3 after a match or once the retries run out.
     */
    private int retryCount = 3;

    SmsReportHandler(SmsReportManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        SmsLogItem item;
        MMatchSysResult result;
        String address;
        String body;
        switch (message.what) {
            case 1:
                item = (SmsLogItem) message.obj;
                manager.reportCache.addUnblocked(item);
                break;

            case 2:
                item = (SmsLogItem) message.obj;
                manager.reportCache.addBlocked(item);
                Logger.log("SMSReportManager", "add blocked smsreport:\n" + item);
                break;

            case 3:
                result = (MMatchSysResult) message.obj;
                address = message.getData().getString("address");
                body = message.getData().getString("body");
                SmsItem sms = manager.blockedCache.getSmsByAddress(address);
                // A match needs a found SMS with the same address whose body appears inside the
                // given body.
                if (sms == null || !sms.getAddress().equals(address) || !body.contains(sms.getBody())) {
                    // Post-decrement allows three reschedules (3, 2 and 1 pass, 0 fails), so at
                    // most four checks 2 seconds apart before giving up.
                    if (retryCount-- > 0) {
                        manager.scheduleUnblockCheck(result, address, body);
                    } else {
                        retryCount = 3;
                    }
                } else {
                    retryCount = 3;
                    item = SmsReportManager.buildReport(sms, result, false);
                    manager.reportCache.addUnblocked(item);
                    Logger.log("SMSReportManager", "add unblocked smsreport:\n" + item);
                }
                break;

            case 4:
                item = (SmsLogItem) message.obj;
                // Overwrites the unblockTime that updateUserAction set to the SMS time when it
                // posted this message 1.5 seconds earlier.
                item.unblockTime = manager.blockedCache.getLastInBoxSms(10).date.getTime();
                manager.reportCache.addUnblocked(item);
                Logger.log("SMSReportManager", "restore sms:\n" + item);
                break;

        }
        Logger.log("SMSReportManager", "operation ok");
    }
}
