/*
 * Fills the icon and result column of the most recently added procedure row, the one at cursor -
 * 1. It uses the same type codes as AddResultItemRunnable: 1 shows the risk icon, 2 the security
 * icon, and any other value hides the icon.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.VirusScanView;
import com.tencent.qqpimsecurepad.R;

public final class UpdateLastResultRunnable implements Runnable {

	private VirusScanView.ProcedureViews holder;
	private int type;
	private String text;

	UpdateLastResultRunnable(VirusScanView.ProcedureViews holder, int type, String text) {
		this.holder = holder;
		this.type = type;
		this.text = text;
	}

	@Override
	public final void run() {
		// With cursor 0 no row has been added yet, so nothing changes.
		if (holder.cursor - 1 >= 0) {
			if (type == 1) {
				holder.icons[(holder.cursor - 1)].setImageResource(R.drawable.list_icon_risk);
				holder.icons[(holder.cursor - 1)].setVisibility(View.VISIBLE);
			} else if (type == 2) {
				holder.icons[(holder.cursor - 1)].setImageResource(R.drawable.list_icon_security);
				holder.icons[(holder.cursor - 1)].setVisibility(View.VISIBLE);
			} else {
				holder.icons[(holder.cursor - 1)].setVisibility(View.INVISIBLE);
			}
			holder.resultTexts[(holder.cursor - 1)].setText(text);
		}
	}
}
