/*
 * Shows the final scan summary. It hides the procedure layout, shows the result layout and fills
 * the four counters that VirusScanListener.onScanEvent accumulates. It then picks one tip string
 * and brings back the start and report buttons.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.VirusScanView;
import com.tencent.qqpimsecurepad.R;

public final class ScanResultUpdateRunnable implements Runnable {

	private VirusScanView scanView;

	public ScanResultUpdateRunnable(VirusScanView scanView) {
		this.scanView = scanView;
	}

	@Override
	public final void run() {
		VirusScanView.getProcedureLayout(scanView).setVisibility(View.GONE);
		VirusScanView.getResultLayout(scanView).setVisibility(View.VISIBLE);

		// Each label is a string resource with the count appended. For example, virusFound 2 shows
		// the FA_XIAN_BING_DU text followed by 2.
		VirusScanView.getVirusFoundText(scanView).setText(scanView.getResources().getString(R.string.FA_XIAN_BING_DU) + scanView.virusFound);
		VirusScanView.getRiskFoundText(scanView).setText(scanView.getResources().getString(R.string.JIN_SHEN_SHI_YONG_B) + scanView.riskFound);
		VirusScanView.getVirusCuredText(scanView).setText(scanView.getResources().getString(R.string.CHENG_GONG_QING_CHU) + scanView.virusCured);
		VirusScanView.getWaitDealingText(scanView).setText(scanView.getResources().getString(R.string.DAI_CHU_LI_SHU) + scanView.waitingDealing);

		String resultTips = null;
		// Tips go by priority: viruses first, then risky apps, then cured viruses. Only when all
		// three counters are 0 does the scan state decide.
		if (scanView.virusFound > 0) {
			resultTips = scanView.getResources().getString(R.string.FA_XIAN_GAO_FENG_XIAN_RUAN_JIAN_JIAN_YI_MA_SHANG_QU_CHA_SHA_BAO_GAO_XIE_ZAI_CHU_LI);
		} else if (scanView.riskFound > 0) {
			resultTips = scanView.getResources().getString(R.string.YOU_JIN_SHEN_SHI_YONG_RUAN_JIAN_JIAN_YI_MA_SHANG_QU_CHA_SHA_BAO_GAO_QUE_REN_CHU_LI);
		} else if (scanView.virusCured > 0) {
			// The cured count is placed between two string resources.
			resultTips = scanView.getResources().getString(2131363065) + scanView.virusCured + scanView.getResources().getString(2131363057);
		} else {
			// VirusScanListener sets the state to 0 on pause, 1 after the native phase and 2 after
			// the cloud phase. Any other value leaves the tip null.
			switch (VirusScanView.getScanState(scanView)) {
				case 0:
					resultTips = scanView.getResources().getString(R.string.SAO_MIAO_QU_XIAO_WU_FA_PAN_DUAN_NIN_SHOU_JI_DE_AN_QUAN_XING);
					break;
				case 1:
					resultTips = scanView.getResources().getString(R.string.BEN_DI_SAO_MIAO_WEI_FA_XIAN_BING_DU);
					break;
				case 2:
					resultTips = scanView.getResources().getString(R.string.GONG_XI_NIN_DE_SHOU_JI_AN_QUAN_ZHUANG_TAI_LIANG_HAO);
					break;
				default:
					break;
			}
		}
		VirusScanView.getTipsText(scanView).setText(resultTips);

		// Both buttons go through sendProcedureMessage. The report button, which onStartNativeScan
		// hides, is shown again here.
		VirusScanView.sendProcedureMessage(scanView, VirusScanView.getStartScanningButton(scanView), View.VISIBLE, scanView.getResources().getString(R.string.ZHONG_XIN_CHA_SHA));
		VirusScanView.sendProcedureMessage(scanView, VirusScanView.getResultCheckButton(scanView), View.VISIBLE, scanView.getResources().getString(R.string.CHA_SHA_BAO_GAO));
	}
}
