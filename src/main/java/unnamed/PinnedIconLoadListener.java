package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Receives icons for a PinnedAppListAdapter, finds the tagged image in its pinned-header list
 * view, sets the drawable and keeps it on the entity.
 */
final class PinnedIconLoadListener implements IconLoader.OnIconLoadedListener {
	private PinnedAppListAdapter owner;

	PinnedIconLoadListener(PinnedAppListAdapter adapter) {
		owner = adapter;
	}

	@Override
	public final void onIconLoaded(SoftwareEntity entity, String tag,
			Drawable drawable) {
		ImageView iconView = (ImageView) owner.listView2
				.findViewWithTag(tag);

		// If no view still carries the tag or the drawable is null, the entity is left unchanged
		// as well.
		if ((iconView != null) && (drawable != null)) {
			iconView.setImageDrawable(drawable);
			entity.setAppIcon(drawable);
		}
	}
}
