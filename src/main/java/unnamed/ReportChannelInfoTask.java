/*
 * Background task that reports channel info through the WupSessionManager obtained from
 * ManagerCreator. Only a zero return code leads to MainView's preference store being updated.
 */
package unnamed;

import com.tencent.qqpimsecure.view.MainView;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.WupSessionManager;

public final class ReportChannelInfoTask implements Runnable {
    private MainView mainView;
    /**
     * This is the value written to setChannelInfoReported on success.
     */
    private boolean forceRefresh;

    public ReportChannelInfoTask(MainView view, boolean z) {
        this.mainView = view;
        this.forceRefresh = z;
    }

	public final void run() {
		WupSessionManager wupSessionManage = (WupSessionManager) ManagerCreator.getManager(WupSessionManager.class);
		int returnCode = wupSessionManage.reportChannelInfo();
		if (returnCode == 0) {
            MainView.getPreferenceStore(mainView).setChannelInfoReported(forceRefresh);
			return;
		}
		// Non-zero codes are classified, but every category ends with the method returning and
		// nothing recorded.
		RequestErrorType result = ErrorClassifier.classify(returnCode);
		if (result == RequestErrorType.NETWORK) {
			return;
		}
	}
}
