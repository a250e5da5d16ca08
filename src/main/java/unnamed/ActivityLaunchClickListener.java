/*
 * Click handler that starts the held intent from the held context, dismisses the dialog, and then,
 * only when a PermissionHandler was supplied, calls grantPermission, which sets pendingStart on
 * that handler's activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

public final class ActivityLaunchClickListener implements
		View.OnClickListener {
	private Context context;
	private Intent intent;
	private Dialog dialog;
	private PermissionHandler callback;
	
	public ActivityLaunchClickListener(Context context, Intent intent, Dialog dialog, PermissionHandler callback) {
		this.context = context;
		this.intent = intent;
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public final void onClick(View arg0) {
		context.startActivity(intent);
		dialog.dismiss();
		if (callback != null) {
			callback.grantPermission();
		}
	}
}
