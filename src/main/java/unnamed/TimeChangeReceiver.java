/*
 * Broadcast receiver for clock changes, registered by feature 5 of SecureFeatureManager. It resets
 * the recorded service open time to now and restarts all timed alarms.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqpimsecure.service.TimedTaskReceiver;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.TimedTaskManager;
import com.tencent.tmsecure.utils.Log;

final class TimeChangeReceiver extends BroadcastReceiver
{
	public final void onReceive(Context context, Intent hintent)
	{
		long nowTime = System.currentTimeMillis();
		// After this the open time is non-zero, so PeriodicRefreshTask's next run updates the
		// service time.
		ServiceFacade.getSettings().setSecureServiceOpenTime(nowTime);
		Log.i("", "^^ time change !");
		TimedTaskManager timedTaskManager = ManagerCreator.getManager(TimedTaskManager.class);
		Intent intent = new Intent(context, TimedTaskReceiver.class);
		// Same alarm restart that feature 4 performs when enabled.
		timedTaskManager.startAllAlarm(intent);
	}
}
