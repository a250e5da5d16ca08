/*
 * Run by SmsInterceptReportThread on its add path only when reportSms returns 0: the stored
 * records that were sent go to markReports with true, then the unblocked records queried with them
 * go with false, which comes last for records in both lists.
 */
package unnamed;

import java.util.List;

final class InterceptReportSuccessCallback implements ResultCallback {
    private SmsInterceptReportThread thread;
    private List reportedList;
    private List pendingList;
    
InterceptReportSuccessCallback(SmsInterceptReportThread thread, List reportedList, List pendingList) {
        this.thread = thread;
        this.reportedList = reportedList;
        this.pendingList = pendingList;
    }

	// marks the reported and pending records
	@Override
	public void onReportComplete(Object args) {
        thread.manager.reportCache.markReports(reportedList, true);
        thread.manager.reportCache.markReports(pendingList, false);
	}
}
