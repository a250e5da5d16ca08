/*
 * Puts a loaded icon into the given ImageView. A null view or a null drawable leaves the view
 * unchanged, and the app info and url arguments are not read.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;

public final class IconLoadCallback implements IconLoader.OnIconLoadedListener {

	public IconLoadCallback(SoftwareDetailActivity activity, ImageView icon) {
		this.imageView = icon;
	}

	private ImageView imageView;

	@Override
	public final void onIconLoaded(SoftwareEntity appInfo, String url,
			Drawable drawable) {
		if (imageView != null && drawable != null) {
			imageView.setImageDrawable(drawable);
		}
	}

}
