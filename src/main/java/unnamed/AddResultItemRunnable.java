/*
 * Appends one line to the scan procedure list, a fixed set of rows in a ProcedureViews holder that
 * fills top to bottom, with holder.cursor pointing at the next free row. When every row is used,
 * it shifts all rows up by one and reuses the last row, so the list behaves as a scrolling log.
 * Callers post it with runOnUiThread.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.VirusScanView;
import com.tencent.qqpimsecurepad.R;

public final class AddResultItemRunnable implements Runnable {

	private VirusScanView.ProcedureViews holder;
	private int type;
	private String text;

	public AddResultItemRunnable(VirusScanView.ProcedureViews holder, int type, String text) {
		this.holder = holder;
		this.type = type;
		this.text = text;
	}

	@Override
	public final void run() {
		// When all rows are used, scroll the rows up by one
		if (holder.cursor >= holder.itemCount) {
			// Example: with itemCount 5 and cursor 5, rows 1 to 4 are copied into rows 0 to 3, and
			// cursor becomes 4, so the new line overwrites row 4.
			for (int i = 0; i < holder.itemCount - 1; i++) {
				holder.icons[i].setImageDrawable(holder.icons[(i + 1)].getDrawable());
				holder.icons[i].setVisibility(holder.icons[(i + 1)].getVisibility());
				holder.infoTexts[i].setText(holder.infoTexts[(i + 1)].getText());
				holder.resultTexts[i].setText(holder.resultTexts[(i + 1)].getText());
			}
			holder.cursor = (holder.itemCount - 1);
		}
		// Type 1 shows the risk icon, type 2 the security icon, and any other value hides the
		// icon.
		if (type == 1) {
			holder.icons[holder.cursor].setImageResource(R.drawable.list_icon_risk);
			holder.icons[holder.cursor].setVisibility(View.VISIBLE);
		} else if (type == 2) {
			holder.icons[holder.cursor].setImageResource(R.drawable.list_icon_security);
			holder.icons[holder.cursor].setVisibility(View.VISIBLE);
		} else {
			holder.icons[holder.cursor].setVisibility(View.INVISIBLE);
		}
		holder.infoTexts[holder.cursor].setText(text);
		// The result column starts blank. UpdateLastResultRunnable fills it later for this row,
		// which is cursor - 1 once the increment below has run.
		holder.resultTexts[holder.cursor].setText("");
		holder.cursor += 1;
	}
}
