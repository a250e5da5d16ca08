/*
 * Keeps an app list adapter's checked package names in step with one row's check box, and when the
 * adapter manages the SD card it moves the app's size between the info bar's memory figures. It
 * then refreshes the footer's enabled state and count.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.CheckBoxView;

final class AppCheckListener implements View.OnClickListener {
	private AppListAdapter owner;
	private SoftwareEntity app;
	
	AppCheckListener(AppListAdapter adapter, SoftwareEntity entity) {
		owner = adapter;
		app = entity;
	}
	
	@Override
	public final void onClick(View v) {
		boolean checked = ((CheckBoxView) v).getChecked();

		if (checked) {
			// The contains test stops a package from being listed twice, so its size is never
			// subtracted twice.
			if (!owner.selectedPkgs.contains(app.getPkgName())) {
				owner.selectedPkgs.add(app.getPkgName());

				if (owner.manageSdCard) {
					owner.infoBar.reduceSDCardMemory(app.getSize());
				}
			}
		} else {
			owner.selectedPkgs.remove(app.getPkgName());

			if (owner.manageSdCard) {
				owner.infoBar.addSDCardMemory(app.getSize());
			}

		}

		if (owner.manageSdCard) {
			owner.updateSdCardState();
		}

		owner.updateSelectedCount();
	}

}
