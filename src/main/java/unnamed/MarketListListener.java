/*
 * Handles the market manager's reply about installed software, recording in the
 * SoftwareCacheService whether the fetch worked and which apps have updates.
 * SoftwareCacheRefresher reads that running flag after fetchMySoftwareInfo.
 */
package unnamed;

import android.util.Log;

import com.tencent.qqpimsecure.service.SoftwareCacheService;
import com.tencent.tmsecure.entity.ResponseInfo;
import com.tencent.tmsecure.service.IMarketManagerListener;

import java.util.ArrayList;

public final class MarketListListener implements IMarketManagerListener {

	private SoftwareCacheService service;
	
	public MarketListListener(SoftwareCacheService service) {
		this.service = service;
	}

	@SuppressWarnings("unchecked")
	public void onReceive(Object response, ArrayList softwareList) {
		ResponseInfo responseInfo = (ResponseInfo) response;
		Log.e("responseType", "" + responseInfo.type);
		if (responseInfo.type != 0) {
			SoftwareCacheService.setRunning(service, false);
		} else {
			// A successful reply with a null or empty list returns early, leaving both the running
			// flag and the installed list as they were.
			if (softwareList == null || softwareList.size() == 0) {
				Log.e("softwareList:", softwareList == null ? "null" : "" + softwareList.size());
				return;
			}
			SoftwareCacheService.getInstalledList(service).clear();
			SoftwareCacheService.setInstalledList(service, SoftwareCacheService.findUpdatableApps(new ArrayList(SoftwareCacheService
				.getSoftKeys(service)), softwareList));
			SoftwareCacheService.setRunning(service, true);	
		}
	}
}
