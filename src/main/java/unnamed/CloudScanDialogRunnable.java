/*
 * Builds and shows the prompt that asks whether to cloud-scan the non-system apps the native scan
 * did not report on. NativeScanThread posts it to the UI thread with those apps and the native
 * results list. Both lists stay in fields so the two button listeners can reach them through
 * parent. Continue saves the checkbox and starts cloudScan on a new thread; cancel ends the scan
 * with the existing results.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.VirusScanView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

final class CloudScanDialogRunnable implements Runnable {
	final NativeScanThread thread;
	/**
	 * Apps to send to the cloud scan. Its size is the count shown in the message.
	 */
	final List entities;
	/**
	 * Results list from the native scan, handed on to cloudScan or to onScanFinished, depending on
	 * the button.
	 */
	final List results;

	CloudScanDialogRunnable(NativeScanThread thread, List entities, List results) {
		this.thread = thread;
		this.entities = entities;
		this.results = results;
	}

	@Override
	public final void run() {
		LayoutInflater inflater = LayoutInflater.from(VirusScanView.getDialogContext(thread.scanView));
		View dialogView = inflater.inflate(R.layout.dialog_dont_remind_again, null);
		TextView messsgeTxt = (TextView) dialogView.findViewById(R.id.message);
		String checkTempl = thread.scanView.getResources().getString(R.string.GE_WEI_ZHI_RUAN_JIAN_WEI_LE_BAO_ZHANG_NIN_DE_SHOU_JI_AN_QUAN_JIAN_YI_YUN_CHA_SHA);
		// The message is the FA_XIAN string, then the app count, then the template. For example, 3
		// pending apps put 3 between the two strings.
		messsgeTxt.setText(thread.scanView.getResources().getString(R.string.FA_XIAN) + entities.size() + checkTempl);
		CheckBoxView neverRemind = (CheckBoxView) dialogView.findViewById(R.id.checkbox);
		// The checkbox starts checked. Continue saves its state through setAutoCloudScan.
		neverRemind.setChecked(true);
		TextView text = (TextView) dialogView.findViewById(R.id.item_text);
		text.setText(thread.scanView.getResources().getString(R.string.BU_ZAI_TI_SHI_ZHI_JIE_LIAN_WANG_YUN_CHA_SHA));
		Dialog dialog = new Dialog(VirusScanView.getToastContext(thread.scanView));
		dialog.setTitle(thread.scanView.getResources().getString(R.string.QQ_AN_QUAN_ZHU_SHOU_TI_XING_NIN));
		dialog.setView(dialogView);
		dialog.setPositiveButton(R.string.continue_str, new ContinueScanClickListener(this, neverRemind, dialog), 2);

		// Cancel does not touch the auto-cloud-scan setting, so the prompt appears again on the
		// next scan unless continue stored true.
		dialog.setNegativeButton(R.string.cancel, new CancelScanClickListener(this, dialog), 2);

		dialog.show();
	}
}
