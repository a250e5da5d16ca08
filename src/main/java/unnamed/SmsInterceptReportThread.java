/*
 * Reports one intercepted SMS to the server, and with isAdd appends up to 300 stored records to
 * the same reportSms call. The intercepted SMS's report comes from the stored record found by its
 * date, given user action 11. If no record is found, a new one is filled from the MMatchSysResult.
 * The caller's callback gets true only for a 0 result, and on the add path the cache is updated
 * through InterceptReportSuccessCallback only then.
 */
package unnamed;

import BELNONOR.SmsReport;
import BELNONOR.UserActionTime;

import com.tencent.tccdb.MMatchSysResult;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.WupSessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reports an intercepted SMS, optionally together with the stored records.
 */
public final class SmsInterceptReportThread extends Thread {

    final SmsReportManager manager;
    private SmsItem sms;
    private MMatchSysResult result;
    private boolean isAdd;
    private ResultCallback callback;

    public SmsInterceptReportThread(SmsReportManager manager, SmsItem sms, MMatchSysResult result, boolean isAdd, ResultCallback callback) {
        this.manager = manager;
        this.sms = sms;
        this.result = result;
        this.isAdd = isAdd;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ResultCallback submitCallback;
        long smsTime = sms.date.getTime();
        // Looks up the stored record by the SMS date through findByDate, then through
        // findByDateFallback if that finds nothing.
        SmsLogItem item = manager.reportCache.findByDate(smsTime);
        if (item == null) {
        	item = manager.reportCache.findByDateFallback(smsTime);
        }
        
        SmsReport report;
        
        // reuse the stored record if there is one, else build a new one
        if (item != null) {
        	UserActionTime userActionTime = new UserActionTime();
            // Seconds since the epoch, cut to int like the other report times here.
            userActionTime.time = (int) (System.currentTimeMillis() / 1000L);
            userActionTime.userAction = 11;
            item.userActions.add(userActionTime);
        } else {
        	item = new SmsLogItem();
        	// id -1 marks a record that has not been stored.
        	item.id = -1;
        	item.time = (int) (System.currentTimeMillis() / 1000L);
            item.address = sms.getAddress();
            item.body = sms.getBody();
            item.smsType = sms.smsType;
            item.actionReason = this.result.actionReason;
            item.finalAction = this.result.finalAction;
            item.minusMark = this.result.minusMark;
            item.contentType = this.result.contentType;
			item.ruleTypes.addAll(Arrays.asList(this.result.ruleTypeID));
        }
        
        // The intercepted SMS's report is built here and placed first in the list sent to the
        // server.
        report = SmsLogItem.toSmsReport(item);
        
        List reportList = new ArrayList();
        reportList.add(report);
        
        if (isAdd) {
            if (sms != null) {
                // Stores the SMS as SmsBatchReportThread does: a record with a positive id goes to
                // addUnblocked, a new one with id -1 to addBlocked.
                item = SmsReportManager.prepareStoredReport(manager, sms);
                if (item != null) {
                    if (item.id > 0) {
                        manager.reportCache.addUnblocked(item);
                    } else {
                        manager.reportCache.addBlocked(item);
                    }
                }
            }
            ArrayList<SmsLogItem> storedList = new ArrayList<SmsLogItem>();
            ArrayList<SmsLogItem> blockedList = manager.reportCache.queryReports(300, true);
            ArrayList<SmsLogItem> unblockedList;
            if (blockedList.size() < 300) { // at most 300 entries in total
            	unblockedList = manager.reportCache.queryReports(300 - blockedList.size(), false);
            } else {
            	unblockedList = new ArrayList<SmsLogItem>();
            }
            storedList.addAll(blockedList);
            storedList.addAll(unblockedList);
            // Drops stored records whose address and block time match the intercepted SMS, whose
            // report already leads the list.
            for (int i = 0; i < storedList.size(); ++i) {
            	if (storedList.get(i).address.equals(sms.getAddress()) &&
            			storedList.get(i).blockTime == sms.date.getTime()) {
            		storedList.remove(i);
            	}
            }
            ArrayList<SmsReport> reports = SmsReportManager.toSmsReports(storedList, true);
            
            // prepare callback handler
            submitCallback = new InterceptReportSuccessCallback(this, storedList, unblockedList);
            // add the other reports to be submitted
            reportList.addAll(reports);
        } else {
        	// Without isAdd only the single report is sent and no cache update follows.
        	submitCallback = null;
        }
        
        int result = ManagerCreator.getManager(WupSessionManager.class).reportSms(reportList);
        
        // handle callback
        if (callback != null) {
        	// This callback receives a Boolean, unlike the Integer passed by the other two report
        	// threads.
        	callback.onReportComplete(result == 0 ? true : false);
        }
        if (result == 0 && submitCallback != null) {
        	submitCallback.onReportComplete(null);
        }
    }
}
