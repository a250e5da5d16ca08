/*
 * Links the download service to a software list activity. On connect it stores the binder where
 * the pages read it. On disconnect it detaches the binder's listener and clears the reference.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.qqpimsecure.service.DownloadService;
import com.tencent.qqpimsecure.ui.activity.BaseSoftwareListActivity;
import com.tencent.qqpimsecure.view.DownloadManagerListView;

/**
 * Keeps the download service binder on the activity while the service is bound.
 */
public final class SoftwareListServiceConnection implements ServiceConnection
{
	private BaseSoftwareListActivity activity;

	public SoftwareListServiceConnection( BaseSoftwareListActivity activity )
	{
		this.activity = activity;
	}

	public final void onServiceConnected( ComponentName name, IBinder service )
	{
		// The cast holds only when the bound service hands back a DownloadService.DownloadBinder.
		this.activity.downloadBinder = (DownloadService.DownloadBinder) service;

		// Only a download manager page is refreshed on connect. Other pages are left as they are.
		if ( this.activity.getCurrentView() instanceof DownloadManagerListView )
		{
			// Calling onResume again lets the current page pick up the binder that was just
			// stored.
			this.activity.getCurrentView().onResume();
		}
	}

	public final void onServiceDisconnected( ComponentName name )
	{
		// The listener is cleared before the activity drops its binder reference.
		this.activity.downloadBinder.setListener( (DownloadService.DownloadListener) null );
		// After this, activity code that reads downloadBinder must expect null until the service
		// connects again.
		this.activity.downloadBinder = null;
	}
}
