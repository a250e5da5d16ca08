/*
 * Receives icons loaded for an AppListAdapter, sets each one on the row image found by tag in the
 * adapter's list view, and keeps it on the entity.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class IconLoadListener implements IconLoader.OnIconLoadedListener {

	private AppListAdapter owner;
	
	IconLoadListener(AppListAdapter adapter) {
		owner = adapter;
	}

	@Override
	public final void onIconLoaded(SoftwareEntity entity, String tag,
			Drawable drawable) {
		ImageView iconView = (ImageView) owner.listView.getListView().findViewWithTag(tag);
		// If no view still carries the tag or the drawable is null, nothing changes, not even the
		// entity.
		if ((iconView != null) && (drawable != null)) {
			iconView.setImageDrawable(drawable);
			entity.setAppIcon(drawable);
		}
	}
}
