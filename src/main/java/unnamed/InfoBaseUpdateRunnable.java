/*
 * The worker body of an info-base update check. Its state comes entirely from fields of the
 * manager that created it. After a check that found updates, it downloads them, reloads the
 * engines that read them and reports every number in the two black/white stores through
 * WupSessionManager. It then records the update time and finally starts an SMS report thread.
 */
package unnamed;

import BELNONOR.EListType;
import BELNONOR.FBWBList;

import android.content.Context;

import com.tencent.tmsecure.service.manager.AresEngineManager;
import com.tencent.tmsecure.service.manager.LocationManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.WupSessionManager;

import java.util.ArrayList;

final class InfoBaseUpdateRunnable implements Runnable {
	private InfoBaseUpdateManager outerInstance;

	InfoBaseUpdateRunnable(InfoBaseUpdateManager outer) {
		this.outerInstance = outer;
	}

	/**
	 * If updates were found and showCheckResult is set: download them, reload the location, filter
	 * and trust data, then report the black and white lists. The SMS report thread always starts.
	 */
	public final void run() {
		Context context = outerInstance.context;
		SmsReportManager localSmsReportManager = new SmsReportManager();
		outerInstance.updateManager.checkInfoBaseUpdate(30);
		// checkResult is read from the manager after the check returns; a null result is logged as
		// null rather than failing.
		Logger.debug("updateInfo",
				"checkResult: " + (outerInstance.checkResult != null
						? outerInstance.checkResult.message : null));
		if (outerInstance.showCheckResult) {
			if ((outerInstance.checkResult != null)
					&& (outerInstance.checkResult.updateInfoList != null)
					&& (outerInstance.checkResult.updateInfoList.size() > 0)) {
				// Files are fetched before the reloads below, so the location, filter and trust
				// data are reloaded from the new files.
				outerInstance.updateManager
						.getRemoteFile(outerInstance.checkResult.updateInfoList);
				LocationManager localLocationManager = (LocationManager) ManagerCreator
						.getManager(LocationManager.class);
				localLocationManager
						.reloadLocationLib(outerInstance.context);
				((AresEngineManager) ManagerCreator
						.getManager(AresEngineManager.class)).getAresEngine()
						.reloadFilterData();
				TrustSoftChecker.getInstance().reload();
				// Black entries come first, then white; each entry carries only a list type and a
				// phone number.
				ArrayList<FBWBList> wbLists = new ArrayList<FBWBList>();
				// List 0 is reported as black and list 1 as white.
				BlackWhiteDao dao = new BlackWhiteDao(0);
				for (ContactItem item : dao.getAll()) {
					FBWBList wbList = new FBWBList();
					wbList.setListtype(EListType.ELT_Black.value());
					wbList.setPhone(item.phoneNum);
					wbLists.add(wbList);
				}
				dao = new BlackWhiteDao(1);
				for (ContactItem item : dao.getAll()) {
					FBWBList wbList = new FBWBList();
					wbList.setListtype(EListType.ELT_White.value());
					wbList.setPhone(item.phoneNum);
					wbLists.add(wbList);
				}
				WupSessionManager wupManager = (WupSessionManager) ManagerCreator
						.getManager(WupSessionManager.class);
				// Sends the whole list in one call, even when both stores are empty.
				int result = wupManager.reportWBList(wbLists);
				// A failed report is only logged, split into network errors and everything else.
				if (result != 0) {

					// ErrorClassifier decides the type; only NETWORK gets the network message.
					if (ErrorClassifier.classify(result) == RequestErrorType.NETWORK) {
						Logger.error("UpdateInfoManager", "network error");
					} else {
						Logger.error("UpdateInfoManager", "runtime error");
					}
				}
			}
			// Written whenever showCheckResult is set, even if nothing was downloaded or the
			// report failed.
			FileManager fileManager = ServiceFacade.getFileManager();
			// Wall-clock milliseconds, stored in the store that FileManager wraps.
			long currtime = System.currentTimeMillis();
			fileManager.editor.putLong("last_time_of_update", currtime)
					.commit();
		}
		SmsItem item = new SmsItem();
		SmsReportThread reportThread = new SmsReportThread(
				localSmsReportManager, false, item, null);
		// Started and not joined, so run can return while the report thread is still working.
		reportThread.start();
	}

}
