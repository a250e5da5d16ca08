/*
 * Saves MainView's last check station, then converts the StatReporter's recorded ProgressInfo
 * entries to SUI objects and sends them through WupSessionManager.reportSoftUsageInfo. A zero
 * return code clears the reporter's records and stores the current time as the last usage-report
 * time. Any other code leaves both the records and the stored time unchanged.
 */
package unnamed;

import BELNONOR.SUI;

import com.tencent.qqpimsecure.view.MainView;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.WupSessionManager;

import java.util.ArrayList;

public final class ReportSoftUsageTask implements Runnable {
    private MainView mainView;

    public ReportSoftUsageTask(MainView view) {
        mainView = view;
    }

	public final void run() {
		MainView.saveLastCheckStation(mainView);
		StatReporter actionStatMgr = StatReporter.getInstance();
		ArrayList<ProgressInfo> sysScores = actionStatMgr.getRecords();
		Logger.info("ActionStatsManager", "ActionStatsManager toSUIArrayList ");
		ArrayList<SUI> sui = StatReporter.toSuiArrayList(sysScores);
		WupSessionManager wupSessionManager = (WupSessionManager) ManagerCreator.getManager(WupSessionManager.class);
		int returnCode = wupSessionManager.reportSoftUsageInfo(sui);
		if (returnCode == 0) {
			// Records are cleared only after a successful report, so a failed send keeps them.
			actionStatMgr.clear();
            MainView.getPreferenceStore(mainView).setReportUsageInfoTime(System.currentTimeMillis());

			return;
		} else {
			// The classification does not change the outcome; both paths return without further
			// work.
			RequestErrorType result = ErrorClassifier.classify(returnCode);
			if (result == RequestErrorType.NETWORK)
				return;
		}
	}
}
