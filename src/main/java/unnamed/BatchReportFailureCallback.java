/*
 * Run by SmsBatchReportThread on its non-add path only when reportSms returns 0: it calls
 * markReports with false for the sent finalAction-1 records, then queues a MenuHelper on the
 * cache's executor with the held-back records and the tb_sms_report_temp_v2 table name.
 */
package unnamed;

import java.util.List;

/**
 * Callback run after a batch SMS report of the non-add path.
 */
final class BatchReportFailureCallback implements ResultCallback {
    private SmsBatchReportThread thread;
    private List failedList;
    private List retryList;

    BatchReportFailureCallback(SmsBatchReportThread thread, List failedList, List retryList) {
        this.thread = thread;
        this.failedList = failedList;
        this.retryList = retryList;
    }

	@Override
	public void onReportComplete(Object args) {
        thread.manager.reportCache.markReports(failedList, false);
        thread.manager.reportCache.executor.execute(new MenuHelper(
        		thread.manager.reportCache, retryList, "tb_sms_report_temp_v2"));
	}
}
