/*
 * Cancel listener that dismisses the dialog being cancelled, so it needs no state of its own.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qqpimsecure.view.SyncAccountLoginView;

public final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
	public DismissOnCancelListener(SyncAccountLoginView view)
	{
		
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
