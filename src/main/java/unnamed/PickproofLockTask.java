/*
 * Timer task that, once the delay set in SecureFeatureManager has passed, reads the current IMSI
 * again. It opens the lock screen if that IMSI is null or not contained in the stored one.
 */
package unnamed;

import android.content.Intent;

import com.tencent.qqpimsecure.ui.activity.PickproofLockActivity;

import java.util.TimerTask;

final class PickproofLockTask extends TimerTask
{
	private String oldImsi;
	
	public PickproofLockTask(SecureFeatureManager outer, String s)
	{
		super();
		this.oldImsi = s;
	}
	
	public final void run()
	{
		String curImsi = NetworkUtil.getImsi(SecureFeatureManager.appContext);
		// A null current IMSI also leads to the lock screen.
		if(curImsi == null || !oldImsi.contains(curImsi))
		{
			Intent activityIntent = new Intent();
			// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
			activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activityIntent.setClass(SecureFeatureManager.appContext, PickproofLockActivity.class);
			SecureFeatureManager.appContext.startActivity(activityIntent);
		}
	}
}
