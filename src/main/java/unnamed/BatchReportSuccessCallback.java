/*
 * Run by SmsBatchReportThread on its add path only when reportSms returns 0; every sent record
 * goes to markReports with true, then the unblocked subset, which is part of that list, goes again
 * with false, so those records are marked false last.
 */
package unnamed;

import java.util.List;

/**
 * Callback run after a batch SMS report.
 */
final class BatchReportSuccessCallback implements ResultCallback {
    private SmsBatchReportThread thread;
    private List reportedList;
    private List pendingList;
    
    BatchReportSuccessCallback(SmsBatchReportThread thread, List reportedList, List pendingList) {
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
