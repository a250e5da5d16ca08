/*
 * Handler that applies widget changes for the scan view. Message 1 carries a ButtonView or
 * TextView in obj, a visibility value in arg1 and text under the "data" key. Message 2 restarts
 * the rotation on the scanning view and schedules itself again after 5 seconds.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.view.ButtonView;
import com.tencent.qqpimsecure.view.VirusScanView;

public final class ScanMessageHandler extends Handler {

	private VirusScanView scanView;

	public ScanMessageHandler(VirusScanView scanView) {
		this.scanView = scanView;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		Object o = msg.obj;
		switch (msg.what) {
			case 1:
				// ButtonView is checked before TextView. An obj of any other type is ignored.
				if ((o instanceof ButtonView)) {
					ButtonView buttonView = (ButtonView) o;
					buttonView.setVisibility(msg.arg1);
					buttonView.setText(msg.getData().getString("data"));
					return;
				} else if ((o instanceof TextView)) {
					TextView textView = (TextView) o;
					textView.setText(msg.getData().getString("data"));
					textView.setVisibility(msg.arg1);
					return;
				}
				break;
			case 2:
				VirusScanView.getScanningAnim(scanView).startAnimation(VirusScanView.getRotateAnimation(scanView));

				// Each message 2 queues the next one, so the rotation restarts every 5000 ms until
				// pending message 2 is removed.
				sendEmptyMessageDelayed(2, 5000L);
				break;
			default:
				break;
		}
	}
}
