package unnamed;

import java.util.List;

/**
 * Callback run after a successful SMS report.
 * Updates the stored state of the reported records.
 */
final class SingleReportSuccessCallback implements ResultCallback {
    private SmsReportThread thread;
    private List reportedList;
    private List pendingList;
    
    SingleReportSuccessCallback(SmsReportThread thread, List reportedList, List pendingList) {
        this.thread = thread;
        this.reportedList = reportedList;
        this.pendingList = pendingList;
    }

	// marks the reported and pending records
	@Override
	public void onReportComplete(Object args) {
        // The unblocked subset is in both lists, and its false mark is applied second.
        thread.manager.reportCache.markReports(reportedList, true);
        thread.manager.reportCache.markReports(pendingList, false);
	}
}
