/*
 * Wraps a PermissionControlActivity; grantPermission sets its pendingStart flag, and
 * ActivityLaunchClickListener calls it right after starting its intent.
 */
package unnamed;

import com.tencent.qqpimsecure.ui.activity.PermissionControlActivity;

public class PermissionHandler {
	public final PermissionControlActivity activity;

	public PermissionHandler(PermissionControlActivity activity) {
		this.activity = activity;
	}

	public void grantPermission() {
		activity.pendingStart = true;
	}
}
