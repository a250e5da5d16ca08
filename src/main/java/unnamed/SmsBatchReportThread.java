/*
 * Sends up to 300 stored SMS report records to the server in one WupSessionManager.reportSms call
 * while holding the manager's lock. With isAdd it first stores each given SMS through
 * prepareStoredReport, then sends the records queried with true ahead of those queried with false.
 * Without isAdd, only records queried with false whose finalAction is 1 are sent. The caller's
 * callback, if any, gets the integer result, and a path-specific callback that updates the cache
 * runs only when that result is 0.
 */
package unnamed;

import BELNONOR.SmsReport;

import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.WupSessionManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Batch-reports SMS records to the server.
 */
public final class SmsBatchReportThread extends Thread {

    final SmsReportManager manager;
    private boolean isAdd;
    private List smsList;
    private ResultCallback callback;

    public SmsBatchReportThread(SmsReportManager manager, boolean isAdd, List smsList, ResultCallback callback) {
        this.manager = manager;
        this.isAdd = isAdd;
        this.smsList = smsList;
        this.callback = callback;
    }

	@Override
	public final void run() {
        // SmsReportThread locks on the same object, so the two threads never query and mark the
        // report cache at the same time.
        synchronized (manager.lock) {
            ResultCallback submitCallback;
            ArrayList<SmsReport> reportList;
            if (isAdd) {
                // This local list shadows the field and collects the records to send.
                List smsList = new ArrayList();
                Iterator iterator = this.smsList.iterator();
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    SmsItem sms = (SmsItem)iterator.next();
                    if (sms != null) {
                        SmsLogItem item = SmsReportManager.prepareStoredReport(manager, sms);
                        if (item != null) {
                            // prepareStoredReport gives id -1 to a record it had to create, so a
                            // positive id means an existing stored record, which goes to
                            // addUnblocked; new placeholders fall through to addBlocked.
                            if (item.id > 0) {
                                manager.reportCache.addUnblocked(item);
                                continue;
                            }
                            manager.reportCache.addBlocked(item);
                        }
                    }
                } while (true);
                
                List<SmsLogItem> blockedList = manager.reportCache.queryReports(300, true);
                List<SmsLogItem> unblockedList;
                // The two queries share a cap of 300: 120 blocked records leave room for 180
                // unblocked ones, while 300 blocked leave none and the second query is skipped.
                if (blockedList.size() < 300) {
                	unblockedList = manager.reportCache.queryReports(300 - blockedList.size(), false);
                } else {
                	unblockedList = new ArrayList<SmsLogItem>();
                }
                smsList.addAll(blockedList);
                smsList.addAll(unblockedList);
                reportList = SmsReportManager.toSmsReports(smsList, true);
                submitCallback = new BatchReportSuccessCallback(this, smsList, unblockedList);
            } else {
            	List<SmsLogItem> from = manager.reportCache.queryReports(300, false);
            	List<SmsLogItem> leftList = new ArrayList<SmsLogItem>();
            	for (SmsLogItem item : from) {
            		// Records whose finalAction is not 1 are held back; after removeAll, from
            		// holds only finalAction 1 records, e.g. actions 1, 3, 1 send two and hold
            		// back one.
            		if (item.finalAction != 1) {
            			leftList.add(item);
            		}
            	}
            	from.removeAll(leftList);
            	reportList = SmsReportManager.toSmsReports(from, true);
            	submitCallback = new BatchReportFailureCallback(this, from, leftList);
            }
            
            int result = ManagerCreator.getManager(WupSessionManager.class).reportSms(reportList);
            
            // Invoked whatever the result, before the cache is updated.
            if (callback != null) {
                callback.onReportComplete(result);
            }
            if (result == 0) {
                submitCallback.onReportComplete(null);
            }
        }
    }
}
