/*
 * Applies a plan picked in the timing radio dialog. The list position becomes both selectedIndex
 * and the stored timing plan. The view is then refreshed and notified, the detail section is shown
 * or hidden, and the dialog closes.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.view.dialog.RadioButtonDialog;
import com.tencent.qqpimsecure.view.VirusTimingScanView;

public final class TimingPlanItemClickListener implements AdapterView.OnItemClickListener {

	private VirusTimingScanView timingView;
	private RadioButtonDialog dialog;

	public TimingPlanItemClickListener(VirusTimingScanView scanView, RadioButtonDialog dialog) {
		timingView = scanView;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is stored as the plan number directly, so the list order has to match the
		// plan codes.
		timingView.selectedIndex = position;
		VirusTimingScanView.getTimingSettings(timingView).setTimingPlan(timingView.selectedIndex);
		VirusTimingScanView.refreshTimingView(timingView);
		VirusTimingScanView.notifyTimingChanged(timingView);
		// Reads the stored plan back; plan 2 (off) hides the detail section.
		if (VirusTimingScanView.getTimingSettings(timingView).getTimingPlan() != 2) {
			timingView.showTimingDetail();
		} else {
			timingView.hideTimingDetail();
		}
		dialog.dismiss();
	}
}
