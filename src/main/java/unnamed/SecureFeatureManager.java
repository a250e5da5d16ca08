/*
 * Switches the app's background features on or off one at a time: setFeatureEnabled takes a
 * feature index and wires listeners, receivers, alarms or timers for that feature into library
 * managers. Every call stores the given context in the static appContext, which
 * BackgroundStatusTask and PickproofLockTask later read. The periodic refresh runs on a Handler
 * kept in a field, and features 8 and 9 both replace that Handler, so the refresh reposts through
 * whichever one was created last. The return value is the enabled flag passed in.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.service.ScreenEventReceiver;
import com.tencent.qqpimsecure.service.SecureService;
import com.tencent.qqpimsecure.service.TimedTaskReceiver;
import com.tencent.qqpimsecure.ui.activity.PickproofLockActivity;
import com.tencent.tmsecure.dao.AbstractAresEngineDao;
import com.tencent.tmsecure.service.IAresEngine;
import com.tencent.tmsecure.service.manager.AresEngineManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.NetworkManager;
import com.tencent.tmsecure.service.manager.PackageChangedManager;
import com.tencent.tmsecure.service.manager.PickproofeManager;
import com.tencent.tmsecure.service.manager.TimedTaskManager;

import java.util.Date;
import java.util.Timer;

public final class SecureFeatureManager
{
	/**
	 * Package-wide shared context; null until the first setFeatureEnabled call.
	 */
	static Context appContext;

	/**
	 * Replaced by features 8 and 9 and read by PeriodicRefreshTask on each run.
	 */
	private Handler handler;
	/**
	 * Not started here; it is posted to the Handler as a Runnable, and Thread.run then calls
	 * refreshTask.run on the Handler's thread.
	 */
	private Thread refreshThread;
	private PeriodicRefreshTask refreshTask;
	/**
	 * Listener objects are created once and reused, so a later disable removes the same instance
	 * that enable added.
	 */
	private CallEventListener callListener;
	private SmsEngineListener smsListener;
	private PackageChangeListener changeListener;
	private AppPackageListener appPackageListener;
	private ScreenEventReceiver screenEventReceiver;
	/**
	 * Static, so one receiver instance serves every manager.
	 */
	private static BroadcastReceiver timeChangeReceiver = new TimeChangeReceiver();
	
	public SecureFeatureManager()
	{
		this.refreshTask = new PeriodicRefreshTask();
		this.refreshThread = new Thread(this.refreshTask);
	}

	/**
	 * Each call runs the cloud status check on a new thread, off the caller's thread.
	 */
	public static void startCloudTasks()
	{
		Thread thread = new Thread(new BackgroundStatusTask());
		thread.start();
	}
	
	public static void startCloudService(Context context)
	{
		Intent intent = new Intent(context, SecureService.class);
		intent.setAction("com.tencent.action.cloud_service");
		context.startService(intent);
	}

	/**
	 * Indexes 1 to 9 each select a feature; any other value changes nothing except appContext.
	 * Features 8 and 9 build a Handler on Looper.myLooper(), so they must be called on a thread
	 * with a Looper.
	 */
	public final boolean setFeatureEnabled(Context context, byte index, boolean enabled)
	{
		appContext = context;
		switch (index)
		{
			// Call and SMS filtering. On enable, both listeners are attached and the filter
			// switches are copied from the engine's stored settings; on disable, only the
			// listeners are detached and the filter switches stay as they were.
			case 1:
			{
				AresEngineManager engineManager = ManagerCreator.getManager(AresEngineManager.class);
				IAresEngine engine = engineManager.getAresEngine();
				AbstractAresEngineDao engineDao = engineManager.getAresEngineDao();
				if (callListener == null) callListener = new CallEventListener();
				if (smsListener == null) smsListener = new SmsEngineListener(appContext);
				if (enabled)
				{
					engine.addCallListener(callListener);
					engine.addSmsListener(smsListener);
					engine.setCallFilterEnable(engineDao.isCallFilterEnable());
					engine.setSmsFilterEnable(engineDao.isSmsFilterEnable());
				}
				else
				{
					engine.removeCallListener(callListener);
					engine.removeSmsListener(smsListener);
				}
			}
			break;

			// Package-change listeners, with the same add and remove pairing as feature 1.
			case 2:
			{
				PackageChangedManager changeManager = ManagerCreator.getManager(PackageChangedManager.class);
				if (changeListener == null) changeListener = new PackageChangeListener();
				if (appPackageListener == null) appPackageListener = new AppPackageListener(appContext);
				if (enabled)
				{
					changeManager.addListener(changeListener);
					changeManager.addListener(appPackageListener);
				}
				else
				{
					changeManager.removeListener(changeListener);
					changeManager.removeListener(appPackageListener);
				}
			}
			break;

			// Only the enable path does anything; disabling leaves network monitoring untouched.
			case 3:
			{
				NetworkManager networkManager = ManagerCreator.getManager(NetworkManager.class);
				if(enabled)
				{   		
					NetworkDataManager networkDataManager = new NetworkDataManager(BelnoNorApplication.getAppContext());
					networkManager.setEnable(networkDataManager.getNetWorkServiceStatus());
					TrafficWarningSender.attach(BelnoNorApplication.getAppContext(), networkManager);
					ActionReporter.getInstance().report(false, false);
				}
			}
			break;

			case 4:
			{
				if(enabled)
				{
					// Until the helper tips are done, the call-log manager is given the current
					// hour and minute.
					if(!ServiceFacade.getSettings().isHelperTipsDone())
					{
						CallLogManager callLogManager = ServiceFacade.getCallLogManager();
						Date date = new Date();
						callLogManager.setHour(date.getHours());
						callLogManager.setMinute(date.getMinutes());
					}
					
					// All timed alarms are restarted with a TimedTaskReceiver intent;
					// TimeChangeReceiver makes the same call after a clock change.
					TimedTaskManager timedTaskManager = ManagerCreator.getManager(TimedTaskManager.class);
					Intent intent = new Intent(appContext, TimedTaskReceiver.class);
					timedTaskManager.startAllAlarm(intent);
				}
			}
			break;

			case 5:
			{
				if(enabled)
				{
					// Registers the shared static receiver for time, date and timezone broadcasts.
					IntentFilter timeFilter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
					timeFilter.addAction(Intent.ACTION_DATE_CHANGED);
					timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
					appContext.registerReceiver(timeChangeReceiver, timeFilter);
				}
			}
			break;

			case 6:
			{
				if(enabled)
				{
					// Created once per registration. Disabling unregisters it and clears the field
					// so the next enable registers a fresh one; a disable with nothing registered
					// is skipped.
					if (screenEventReceiver == null) screenEventReceiver = new ScreenEventReceiver();
					IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
					filter.addAction(Intent.ACTION_SCREEN_ON);
					appContext.registerReceiver(screenEventReceiver, filter);
				}
				else if (screenEventReceiver != null)
				{
					appContext.unregisterReceiver(screenEventReceiver);
					screenEventReceiver = null;
				}
			}
			break;
			
			case 7:
			{
				if(enabled)
				{
					TrafficAdjustManager trafficAdjustManager = TrafficAdjustManager.getInstance(appContext);
					trafficAdjustManager.scheduleDailyTask();
				}
			}
			break;
			
			case 8:
			{
				// Replaced even when disabling, so the refresh task reposts through this new
				// Handler from its next run, while posts already queued on the old one still run.
				handler = new Handler(Looper.myLooper());
				if(enabled)
				{
					SettingStore settings = ServiceFacade.getSettings();
					// With pickproof on, a full lock opens the lock screen at once, while a SIM
					// lock compares the stored IMSI with the current one.
					if(settings.isPickproof())
					{
						PickproofeManager pickproofeManager = ManagerCreator.getManager(PickproofeManager.class);
						pickproofeManager.setEnable(true);
						if(settings.isPickproofLock())
						{
							Intent activityIntent = new Intent();
							activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							activityIntent.setClass(appContext, PickproofLockActivity.class);
							appContext.startActivity(activityIntent);
						}
						else if(settings.isPickproofSimLock())
						{
							String oldImsi = settings.getPickproofImsi();
							// With no stored IMSI, no SIM check is made.
							if(oldImsi != null)
							{
								String curImsi = NetworkUtil.getImsi(appContext);
								if(curImsi == null || !oldImsi.contains(curImsi))
								{
									// If the IMSI differs now, PickproofLockTask repeats the check
									// after 15000 ms (15 s) and opens the lock screen only if it
									// still differs then.
									new Timer().schedule(new PickproofLockTask(this, oldImsi), 15000L);
								}
							}
						}
					}
				}
			}
			break;

			case 9:
			{
				// The earlier Handler's queued callbacks are removed in both forms: refreshThread
				// is what gets posted first, and refreshTask is what reposts itself.
				Handler previous = handler;
				handler = new Handler(Looper.myLooper());
				if(enabled)					
				{
					if (previous != null)
					{
						previous.removeCallbacks(refreshThread);
						previous.removeCallbacks(refreshTask);
					}
					refreshThread.setPriority(Thread.MIN_PRIORITY);
					handler.post(refreshThread);
				}
			}
			break;
		}
		// Returns the requested state, not whether anything was changed.
		return enabled;
	}
	
	final class PeriodicRefreshTask implements Runnable
	{
		private SecureFeatureManager outer = SecureFeatureManager.this;

		public final void run()
		{
			// The service time is updated only once an open time has been recorded; a zero open
			// time skips the update, but the task still reposts.
			if (0L != ServiceFacade.getSettings().getSecureServiceOpenTime())
			{
				ServiceFacade.getSettings().updateServiceTime();
				ServiceFacade.getSettings().setSecureServiceOpenTime(System.currentTimeMillis());
			}
			// Reposts itself every 1800000 ms, which is 30 minutes. It reads outer.handler each
			// time, so it follows the latest Handler.
			this.outer.handler.postDelayed(this, 1800000L);
		}
	}
}
