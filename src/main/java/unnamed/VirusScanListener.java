/*
 * Receives the scan engine's callbacks and turns them into procedure rows, progress text and
 * counters on the scan view. Row changes are posted with runOnUiThread, and progress and button
 * changes go through sendProcedureMessage. Finish and pause callbacks set the scan state that
 * ScanResultUpdateRunnable reads: 1 native, 2 cloud, 0 paused. The four counters are reset in
 * onStartNativeScan and raised in onScanEvent.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.tencent.qqpimsecure.view.VirusScanView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.VirusScanResult;
import com.tencent.tmsecure.service.IVirusScanListener;

import java.util.List;

public final class VirusScanListener implements IVirusScanListener {
	final VirusScanView scanView;

	public VirusScanListener(VirusScanView scanView) {
		this.scanView = scanView;
	}

	@Override
	public final boolean onContinueScan() {
		// The answer is VirusScanView.isIdle as is, so the view's idle flag decides what the
		// engine gets here.
		return VirusScanView.isIdle(scanView);
	}

	@Override
	public final void onFinishCloudScan(List<VirusScanResult> results) {
		((Activity) VirusScanView.getScanContext(scanView)).runOnUiThread(new ProgressFullTextRunnable(this));
		// The state is set before onScanFinished, so anything that call triggers sees cloud state
		// 2.
		VirusScanView.setScanState(scanView, 2);
		VirusScanView.onScanFinished(scanView, results);
	}

	@Override
	public final void onFinishNativeScan(final List<VirusScanResult> results) {
		// onScanFinished is not called here. NativeScanThread chooses the finish or the cloud step
		// after nativeScan returns.
		VirusScanView.setScanState(scanView, 1);

		VirusScanView.ProcedureViews procedureViews = VirusScanView.getProcedure(scanView);

		String nativeCheckFinished = scanView.getResources().getString(R.string.BEN_DI_SAO_MIAO_WAN_CHENG);
		((Activity) VirusScanView.getTipContext(procedureViews.scanView)).runOnUiThread(new AddResultItemRunnable(procedureViews, 0, nativeCheckFinished));

		// Any result with mState 1 or 2 sets secured to false. For example, states [0, 2] give the
		// FA_XIAN_FENG_XIAN text with the risk icon, and an empty list keeps secured true.
		boolean secured = true;

		for (VirusScanResult result : results) {
			if ((result.mState == 1) || (result.mState == 2)) {
				secured = false;
				break;
			}
		}

		if (secured) {
			VirusScanView.ProcedureViews procedureViews3 = VirusScanView.getProcedure(scanView);

			String safe = scanView.getResources().getString(R.string.WEI_FA_XIAN_FENG_XIAN);
			((Activity) VirusScanView.getResultContext(procedureViews3.scanView)).runOnUiThread(new UpdateLastResultRunnable(procedureViews3, 2, safe));
		} else {
			VirusScanView.ProcedureViews procedureViews2 = VirusScanView.getProcedure(scanView);

			String unsafe = scanView.getResources().getString(R.string.FA_XIAN_FENG_XIAN);
			((Activity) VirusScanView.getResultContext(procedureViews2.scanView)).runOnUiThread(new UpdateLastResultRunnable(procedureViews2, 1, unsafe));
		}


		VirusScanView.sendProcedureMessage(scanView, VirusScanView.getProgressText(scanView), View.VISIBLE, "");

		FileManager fileManager = VirusScanView.getPrefs(scanView);

		// The time of this native scan is stored in milliseconds under last_time_of_whole_scan.
		// commit writes it synchronously.
		long last_time_of_whole_scan = System.currentTimeMillis();
		SharedPreferences.Editor editor = fileManager.editor;
		editor.putLong("last_time_of_whole_scan", last_time_of_whole_scan).commit();
	}

	@Override
	public final void onPauseScan(List<VirusScanResult> results) {
		// State 0 leads ScanResultUpdateRunnable to its state-0 tip when all counters are 0.
		VirusScanView.setScanState(scanView, 0);
		VirusScanView.onScanFinished(scanView, results);
	}

	@Override
	public final void onProgressChanged(int progress) {
		// Example: progress 42 sends "42%" to the progress text.
		VirusScanView.sendProcedureMessage(scanView, VirusScanView.getProgressText(scanView), View.VISIBLE, "" + progress + "%");
	}

	@Override
	public final void onScanApp(String app) {
		VirusScanView.ProcedureViews procedureViews = VirusScanView.getProcedure(scanView);
		// Each app gets its own row, with the app name between the SAO_MIAO and RUAN_JIAN strings.
		// Its result column stays blank.
		String checkingApp = scanView.getResources().getString(R.string.SAO_MIAO) + app + scanView.getResources().getString(R.string.RUAN_JIAN);
		((Activity) VirusScanView.getTipContext(procedureViews.scanView)).runOnUiThread(new AddResultItemRunnable(procedureViews, 0, checkingApp));
	}

	@Override
	public final void onScanEvent(int type) {
		// Codes 1 to 4 increment virusFound, virusCured, waitingDealing and riskFound, which the
		// summary displays. Code 5 shows a long toast with the WANG_LUO_CUO_WU_QING_JIAN_CHA
		// string. Other codes are ignored.
		switch (type) {
			case 5:
				ToastUtil.showLongText(VirusScanView.getActivityContext(scanView),
						scanView.getResources().getString(R.string.WANG_LUO_CUO_WU_QING_JIAN_CHA));
				break;
			case 1:
				scanView.virusFound += 1;
				break;
			case 2:
				scanView.virusCured += 1;
				break;
			case 3:
				scanView.waitingDealing += 1;
				break;
			case 4:
				scanView.riskFound += 1;
				break;
			default:
				break;
		}

	}

	@Override
	public final void onStartCloudScan() {
		// Adds a row for the cloud phase, then switches the progress text to the cloud_check label
		// through CloudCheckTextRunnable.
		VirusScanView.ProcedureViews procedureViews = VirusScanView.getProcedure(scanView);
		String scanningCloud = scanView.getResources().getString(R.string.QQ_AN_QUAN_ZHU_SHOU_YUN_CHA_SHA_ZHONG);
		((Activity) VirusScanView.getTipContext(procedureViews.scanView)).runOnUiThread(new AddResultItemRunnable(procedureViews, 0, scanningCloud));

		((Activity) VirusScanView.getHostContext(scanView)).runOnUiThread(new CloudCheckTextRunnable(this));

	}

	@Override
	public final void onStartNativeScan() {
		VirusScanView.ProcedureViews procedureViews = VirusScanView.getProcedure(scanView);
		// The last row left from an earlier step gets the WAN_CHENG result with the security icon.
		// With no rows added, UpdateLastResultRunnable changes nothing.
		String complete = scanView.getResources().getString(R.string.WAN_CHENG);
		((Activity) VirusScanView.getResultContext(procedureViews.scanView)).runOnUiThread(new UpdateLastResultRunnable(procedureViews, 2, complete));

		// The report button stays hidden during the run. ScanResultUpdateRunnable shows it again.
		VirusScanView.sendProcedureMessage(scanView, VirusScanView.getResultCheckButton(scanView), View.GONE, scanView.getResources().getString(R.string.CHA_SHA_BAO_GAO));

		// Counters are reset here, so onScanEvent counts only this run.
		scanView.virusFound = 0;
		scanView.virusCured = 0;
		scanView.waitingDealing = 0;
		scanView.riskFound = 0;

		// Progress restarts at "0%" before the first onProgressChanged call.
		VirusScanView.sendProcedureMessage(scanView, VirusScanView.getProgressText(scanView), View.VISIBLE, "0%");

		VirusScanView.ProcedureViews procedureViews2 = VirusScanView.getProcedure(scanView);
		String scanningLocal = scanView.getResources().getString(R.string.BEN_DI_SAO_MIAO_KAI_SHI);
		((Activity) VirusScanView.getTipContext(procedureViews2.scanView)).runOnUiThread(new AddResultItemRunnable(procedureViews2, 0, scanningLocal));
	}

}
