/*
 * Adds or removes one fixed integer id in an SMS adapter's selected list as its check box toggles.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.CheckBoxView;

final class ItemCheckListener implements View.OnClickListener {
	private SmsListAdapter owner;
	
	private int position;
	
	ItemCheckListener(SmsListAdapter adapter, int position) {
		owner = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (((CheckBoxView) v).getChecked()) {
			owner.selectedIds.add(Integer.valueOf(position));
		} else {
			// Integer.valueOf makes remove match by value; a plain int would remove by index.
			owner.selectedIds.remove(Integer.valueOf(position));
		}
	}

}
