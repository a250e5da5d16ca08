package unnamed;

import java.util.List;

/**
 * Callback run after a successful report of the non-add path.
 * This code marks a list of stored sms and saves the rest to the temporary table.
 */
final class SingleReportFailureCallback implements ResultCallback {
    private SmsReportThread thread;
    private List failedList;
    private List retryList;

    SingleReportFailureCallback(SmsReportThread thread, List failedList, List retryList) {
        this.thread = thread;
        this.failedList = failedList;
        this.retryList = retryList;
    }

	@Override
	public void onReportComplete(Object args) {
        // Sent records are marked false. The unsent ones are handed, with the temp table name, to
        // a task on the cache's executor.
        thread.manager.reportCache.markReports(failedList, false);
        thread.manager.reportCache.executor.execute(new MenuHelper(
        		thread.manager.reportCache, retryList, "tb_sms_report_temp_v2"));
	}
}
