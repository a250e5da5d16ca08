/*
 * Forwards action button clicks to the adapter's onItemButtonClick, which subclasses override.
 */
package unnamed;

import android.view.View;

final class ItemButtonListener implements View.OnClickListener {
	private AppListAdapter owner;
	
	ItemButtonListener(AppListAdapter adapter) {
		owner = adapter;
	}

	@Override
	public final void onClick(View v) {
		owner.onItemButtonClick(v);
	}
}
