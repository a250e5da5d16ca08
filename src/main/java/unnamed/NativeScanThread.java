/*
 * Background thread that runs a full scan. It fetches the installed apps and runs the native scan,
 * then chooses the next step. Non-system apps without a native result become candidates for the
 * cloud scan. If there are none, the scan finishes at once. If auto cloud scan is set, cloudScan
 * runs on this same thread. Otherwise a prompt is posted to the UI thread, and the user's choice
 * carries the flow on.
 */
package unnamed;

import android.app.Activity;

import com.tencent.qqpimsecure.view.VirusScanView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.AppEntity;
import com.tencent.tmsecure.entity.VirusScanResult;

import java.util.ArrayList;
import java.util.List;

public final class NativeScanThread extends Thread {

	/**
	 * Read by CloudScanDialogRunnable and its button listeners to reach the view.
	 */
	final VirusScanView scanView;

	public NativeScanThread(VirusScanView scanView) {
		this.scanView = scanView;
	}

	@Override
	public final void run() {
		List<AppEntity> apps = VirusScanView.getSoftwareManager(scanView).getAllInstalledApp(2, true, false, false, 0);
		List<VirusScanResult> results = new ArrayList<VirusScanResult>();
		// A nonzero return code skips every later step, so no row, prompt or finish call follows.
		int err = VirusScanView.getVirusManager(scanView).nativeScan(apps, VirusScanView.getScanListener(scanView), results, 0);
		if (0 == err) {
			VirusScanView.ProcedureViews procedureViews = VirusScanView.getProcedure(scanView);
			String is_need_cloud_check = scanView.getResources().getString(R.string.JIAN_CE_SHI_FOU_YAO_LIAN_WANG_YUN_CHA_SHA);
			((Activity) VirusScanView.getTipContext(procedureViews.scanView)).runOnUiThread(new AddResultItemRunnable(procedureViews, 0, is_need_cloud_check));

			// Non-system apps without a native scan result go to the cloud scan
			List<AppEntity> cloudApps = new ArrayList<AppEntity>();

			boolean flag;
			// Example: apps a, b (system) and c, with a native result only for a, leave only c for
			// the cloud scan.
			for (AppEntity entity : apps) {
				if (entity.isSysApp()) {
					continue;
				}
				flag = true;
				for (VirusScanResult result : results) {
					if (entity.getPkgName().equals(result.mPkgName)) {
						flag = false;
						break;
					}
				}
				if (flag) {
					cloudApps.add(entity);
				}
			}


			// An empty candidate list adds the WU_XU_YUN_CHA_SHA row and ends the scan with the
			// native results.
			if (cloudApps.size() == 0) {
				VirusScanView.ProcedureViews procedureViews2 = VirusScanView.getProcedure(scanView);
				String noneed_cloud_check = scanView.getResources().getString(R.string.WU_XU_YUN_CHA_SHA);
				((Activity) VirusScanView.getTipContext(procedureViews2.scanView)).runOnUiThread(new AddResultItemRunnable(procedureViews2, 0, noneed_cloud_check));
				VirusScanView.onScanFinished(scanView, results);
			} else if (VirusScanView.getSettings(scanView).isAutoCloudScan()) {
				// cloudScan receives the same results list that nativeScan was given.
				VirusScanView.getVirusManager(scanView).cloudScan(cloudApps, VirusScanView.getScanListener(scanView), results);
			} else {
				((Activity) VirusScanView.getMenuContext(scanView)).runOnUiThread(new CloudScanDialogRunnable(this, cloudApps, results));
			}


		}
	}

}
