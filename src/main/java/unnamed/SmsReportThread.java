/*
 * Reports one SMS's stored record, or the pending stored records, to the server in a single
 * reportSms call under the manager's lock. With isAdd it stores the given SMS through
 * prepareStoredReport and sends up to 300 records, blocked ones first. Otherwise it sends only
 * unblocked records with finalAction 1. The caller's callback gets the integer result, and
 * SingleReportSuccessCallback or SingleReportFailureCallback updates the cache only when it is 0.
 */
package unnamed;

import BELNONOR.SmsReport;

import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.WupSessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports stored SMS records to the server.
 */
public final class SmsReportThread extends Thread {

    final SmsReportManager manager;
    private boolean isAdd;
    private SmsItem sms;
    private ResultCallback callback;

    public SmsReportThread(SmsReportManager manager, boolean isAdd, SmsItem sms, ResultCallback callback) {
        this.manager = manager;
        this.isAdd = isAdd;
        this.sms = sms;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Same lock as SmsBatchReportThread, so the two never query and mark the cache at once.
        synchronized (manager.lock) {
        	ResultCallback submitCallback;
            ArrayList<SmsReport> reports;
            if (isAdd) {
                if (sms != null) {
                    SmsLogItem item = SmsReportManager.prepareStoredReport(manager, sms);
                    if (item != null) {
                        // A positive id means prepareStoredReport found a stored record, which
                        // goes to addUnblocked; a new record with id -1 goes to addBlocked.
                        if (item.id > 0) {
                            manager.reportCache.addUnblocked(item);
                        } else {
                            manager.reportCache.addBlocked(item);
                        }
                    }
                }
                ArrayList<SmsLogItem> reportList = new ArrayList<SmsLogItem>();
                // Blocked records take up to 300 first, and unblocked records fill what is left,
                // e.g. 250 blocked leave room for 50.
                ArrayList<SmsLogItem> blockedList = manager.reportCache.queryReports(300, true);
                ArrayList<SmsLogItem> unblockedList;
                if (blockedList.size() < 300) { // at most 300 entries in total
                	unblockedList = manager.reportCache.queryReports(300 - blockedList.size(), false);
                } else {
                	unblockedList = new ArrayList<SmsLogItem>();
                }
                reportList.addAll(blockedList);
                reportList.addAll(unblockedList);
                reports = SmsReportManager.toSmsReports(reportList, true);
                
                // set callback handlers
                submitCallback = new SingleReportSuccessCallback(this, reportList, unblockedList);
            } else {
            	// Example: fetched records with finalAction 1, 2, 1 leave two to send and one in
            	// leftList, which the failure callback hands to its MenuHelper.
            	List<SmsLogItem> from = manager.reportCache.queryReports(300, false);
            	List<SmsLogItem> leftList = new ArrayList<SmsLogItem>();
            	for (SmsLogItem item : from) {
            		if (item.finalAction != 1) {
            			leftList.add(item);
            		}
            	}
            	// only items with final action 1 are reported
            	from.removeAll(leftList);
            	reports = SmsReportManager.toSmsReports(from, true);
            	
            	// set callback handlers
            	submitCallback = new SingleReportFailureCallback(this, from, leftList);
            }

            int result = ManagerCreator.getManager(WupSessionManager.class).reportSms(reports);
            
            // handle event callback
            if (callback != null) {
            	// Runs whatever the result, before any cache update.
            	callback.onReportComplete(result);
            }
            
            if (result == 0) {
            	submitCallback.onReportComplete(null);
            }
        }
    }
}
