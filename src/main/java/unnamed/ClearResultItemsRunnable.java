/*
 * Empties the procedure list. Only rows below cursor can hold content, because
 * AddResultItemRunnable and UpdateLastResultRunnable write only there, so only those rows are
 * blanked. Cursor then returns to 0, so the next added line starts at the top.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.VirusScanView;

public final class ClearResultItemsRunnable implements Runnable {
	private VirusScanView.ProcedureViews holder;

	public ClearResultItemsRunnable(VirusScanView.ProcedureViews holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		for (int i = 0; i < holder.cursor; i++) {
			holder.icons[i].setVisibility(View.INVISIBLE);
			holder.infoTexts[i].setText("");
			holder.resultTexts[i].setText("");
		}
		holder.cursor = 0;
	}
}
