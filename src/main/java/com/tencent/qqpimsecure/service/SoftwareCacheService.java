/*
 * Keeps in-memory lists of software entities (installed apps, upgrades, ignored apps, soft keys,
 * market results and APK files) for the rest of the app. On create it registers two broadcast
 * receivers and sends messages 0 and 1 to its handler to build the caches. Worker threads are
 * launched through startScanTask and startUpdateTask and are guarded by static running flags.
 * Helper classes reach the private fields through the static get and set methods, and market
 * lookups report back through a MarketListListener. findUpdatableApps matches installed entities
 * against market upgrade entries, and showUpdateNotification tells the user about updates through
 * the notifier's handler.
 */
package com.tencent.qqpimsecure.service;

import BELNONOR.MySoftSimpleInfo;
import BELNONOR.SoftKey;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.tencent.qqpimsecure.ui.activity.SoftwareCenterActivity;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.RequestInfo;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.MarketManager;
import com.tencent.tmsecure.service.manager.SoftwareManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApkDataStore;
import unnamed.AppInfoConverter;
import unnamed.CacheApkManagerReceiver;
import unnamed.CacheMySoftwareReceiver;
import unnamed.MarketListListener;
import unnamed.NotificationHelper;
import unnamed.ServiceFacade;
import unnamed.SettingStore;
import unnamed.SoftwareCacheHandler;
import unnamed.SoftwareCacheLoader;
import unnamed.SoftwareCacheRefresher;
import unnamed.SoftwareEntity;

public class SoftwareCacheService extends Service
{
	private SoftwareManager softwareManager;
	private List<SoftwareEntity> installedList = new ArrayList<SoftwareEntity>();
	private List<SoftwareEntity> upgradeList = new ArrayList<SoftwareEntity>();
	private List<SoftwareEntity> ignoredList = new ArrayList<SoftwareEntity>();
	private List<SoftwareEntity> softKeys = new ArrayList<SoftwareEntity>();
	private List<SoftwareEntity> marketList = new ArrayList<SoftwareEntity>();
	private List<SoftwareEntity> apkList = new ArrayList<SoftwareEntity>();
	
	private int scanCount = 0;

	/**
	 * These flags are static, so they apply across service instances; the start methods skip
	 * launching a thread while the matching flag is true.
	 */
	private static boolean updateRunning = false;
	private static boolean scanRunning = false;
	/**
	 * The Handler is built during construction, so its messages run on the thread that creates the
	 * service.
	 */
	private Handler messageHandler = new SoftwareCacheHandler(this);
	private boolean running = false;
	private BroadcastReceiver mySoftReceiver = new CacheMySoftwareReceiver(this);
	private BroadcastReceiver apkReceiver = new CacheApkManagerReceiver(this);
	private ApkDataStore cacheHelper;
	private SettingStore settingsStore;
	private NotificationHelper.Notifier notifier;

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		settingsStore = ServiceFacade.getSettings();
		notifier = new NotificationHelper.Notifier(this, (NotificationManager) getSystemService(NOTIFICATION_SERVICE));
		softwareManager = (SoftwareManager) ManagerCreator.getManager(SoftwareManager.class);
		
		cacheHelper = new ApkDataStore();		
		registerReceiver(mySoftReceiver, new IntentFilter("com.tencent.qqpimsecure.CACHE_MYSOFTWARE"));
		registerReceiver(apkReceiver, new IntentFilter("com.tencent.qqpimsecure.CACHE_APKMANAGER"));
		// The caches are built once at start, then again on each broadcast.
		messageHandler.sendEmptyMessage(0);
		messageHandler.sendEmptyMessage(1);
	}

	public final List<SoftwareEntity> getInstalledApps(int type)
	{
		// Each converted entity has its checked mark cleared, so callers always start with nothing
		// selected.
		List<SoftwareEntity> convertedProducts = AppInfoConverter.toEntities(softwareManager.getAllInstalledApp(type, true, true, true, 0), false);
		for (SoftwareEntity prod:convertedProducts)
	    {   
            prod.setChecked(false);
	    }
		return convertedProducts;
	}

	public final List<SoftwareEntity> scanApkList() throws Exception
	{	
		// Both APK scans read DownloadService.downloadDir and then reorder the result through
		// sortAndMarkInstalled.
		List<SoftwareEntity> convertedProducts = AppInfoConverter.toEntities(softwareManager.getApkList(new File(DownloadService.downloadDir), new String[0], true, true), false);
		this.sortAndMarkInstalled(convertedProducts);
		return convertedProducts;
	}

	public final List<SoftwareEntity> scanSdCardApks() throws Exception
	{
		List<SoftwareEntity> convertedProducts = AppInfoConverter.toEntities(softwareManager.getApkListFromSDCard(new String[] {
				DownloadService.downloadDir							
		}, true, true), false);
		this.sortAndMarkInstalled(convertedProducts);
		return convertedProducts;
	}

	/**
	 * Fills in a status for each entry still at -1: 2 when the package is installed at that
	 * version code, 1 when it is not, and 6 when the package name is null or empty. It then
	 * rebuilds the list with the status-1 entries first, and each group keeps its original order.
	 * Example: statuses [2, -1 not installed, -1 no name, 1] become [1, 1, 2, 6].
	 */
	private void sortAndMarkInstalled(List<SoftwareEntity> list)
	{
		List installList = new ArrayList();
		List other = new ArrayList();
		for (SoftwareEntity info : list)
		{
			if (info.getStatusIndex() == -1)
			{
				if (info.getPkgName() != null && !info.getPkgName().equals(""))
				{
					if (softwareManager.isPackageInstalled(info.getPkgName(), info.getVersionCode()))
					{
						info.setStatusIndex(2);
					}
					else
					{
						info.setStatusIndex(1);
					}
				}
				else
				{
					info.setStatusIndex(6);
				}
				info.getStatusText();
			}
			if (info.getStatusIndex() == 1)
			{
				installList.add(info);
			}
			else
			{
				other.add(info);
			}
		}
		// The same list is cleared and refilled, so the caller's own reference sees the new order.
		list.clear();
		list.addAll(installList);
		list.addAll(other);
	}

	public final void fetchMySoftwareInfo()
	{
		// The converter gets a copy of softKeys, so later changes to the shared list do not reach
		// it. The null check only affects logging, and the value is passed on to the request
		// either way.
		List sk = AppInfoConverter.toSoftKeys(new ArrayList<SoftwareEntity>(softKeys));
		
		if (sk == null)
		{
			Log.e("softKeyList:", "null");
		}
		else
		{
			Log.e("softKeyList:", sk.size() + "");
		}
		MarketManager marketManager = (MarketManager) ManagerCreator.getManager(MarketManager.class);
		RequestInfo rinfo = new RequestInfo();
		rinfo.type = 0;
		// Results arrive through the MarketListListener bound to this service, not through a
		// return value.
		marketManager.fetchMySoftwareListInfo(rinfo, sk, new MarketListListener(this));
	}

	public final void showUpdateNotification()
	{
		Notification noti = new Notification();
		Intent intent = new Intent();
		// The intent opens SoftwareCenterActivity and reuses an existing instance through
		// SINGLE_TOP and CLEAR_TOP. The notification blinks the LED green for 500 ms on and 2000
		// ms off, alerts once, and is removed on tap but not by clear-all.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this, SoftwareCenterActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		noti.icon = R.drawable.notification_icon_synchronous;
		noti.tickerText = getString(R.string.sw_update_reminder_tips);
		noti.defaults = Notification.DEFAULT_LIGHTS;
		noti.flags |= Notification.FLAG_SHOW_LIGHTS;
		noti.flags |= Notification.FLAG_AUTO_CANCEL;
		noti.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
		noti.flags |= Notification.FLAG_NO_CLEAR;
		noti.ledARGB = 0xFF00FF00;
		noti.ledOnMS = 500;
		noti.ledOffMS = 2000;
		noti.when = System.currentTimeMillis();
		noti.setLatestEventInfo(this, getString(R.string.update_reminder), getString(R.string.sw_update_reminder_msg), pendingIntent);
		// The notification is not posted here; it is handed to the notifier's handler as message 0
		// with arg1 0.
		Message message = notifier.handler.obtainMessage(0);
		message.obj = noti;
		message.arg1 = 0;
		notifier.handler.sendMessage(message);
	}

	public static void startScanTask(SoftwareCacheService software)
	{
		// This method only reads the flag, so a second call starts another thread unless
		// setScanRunning(true) has run in between.
		if (!scanRunning)
		{
			new Thread(new SoftwareCacheLoader(software)).start();
		}
	}

	public static void startUpdateTask(SoftwareCacheService software)
	{
		if (!updateRunning)
		{
			new Thread(new SoftwareCacheRefresher(software)).start();
		}
	}

	/**
	 * Returning the value passed in lets callers set the flag inside an expression.
	 */
	public static boolean setUpdateRunning(boolean flag)
	{
		updateRunning = flag;
		return flag;
	}

	public static boolean setScanRunning(boolean flag)
	{
		scanRunning = flag;
		return flag;
	}

	public static boolean setRunning(SoftwareCacheService softwareCacheService, boolean flag)
	{
		softwareCacheService.running = flag;
		return flag;
	}

	/**
	 * These getters return the live list, not a copy, so callers share the cached state and can
	 * change it; the set methods swap in a new list object.
	 */
	public static List getSoftKeys(SoftwareCacheService softwareCacheService)
	{
		return softwareCacheService.softKeys;
	}

	public static List getMarketList(SoftwareCacheService softwareCacheService)
	{
		return softwareCacheService.marketList;
	}

	public static List getApkList(SoftwareCacheService softwareCacheService)
	{
		return softwareCacheService.apkList;
	}

	public static List setMarketList(SoftwareCacheService softwareCacheService, List flag)
	{
		softwareCacheService.marketList = flag;
		return flag;
	}

	public static List setInstalledList(SoftwareCacheService softwareCacheService, List flag)
	{
		softwareCacheService.installedList = flag;
		return flag;
	}
	
	public static List getUpgradeList(SoftwareCacheService softwareCacheService)
	{
		return softwareCacheService.upgradeList;
	}

	public static List setUpgradeList(SoftwareCacheService softwareCacheService, List flag)
	{
		softwareCacheService.upgradeList = flag;
		return flag;
	}
	
	public static List getIgnoredList(SoftwareCacheService softwareCacheService)
	{
		return softwareCacheService.ignoredList;
	}

	public static List setIgnoredList(SoftwareCacheService softwareCacheService, List flag)
	{
		softwareCacheService.ignoredList = flag;
		return flag;
	}

	public static List getInstalledList(SoftwareCacheService softwareCacheService)
	{
		return softwareCacheService.installedList;
	}

	public static boolean isRunning(SoftwareCacheService softwareCacheService)
	{
		return softwareCacheService.running;
	}

	public static List setApkList(SoftwareCacheService softwareCacheService, List flag)
	{
		softwareCacheService.apkList = flag;
		return flag;
	}

	public static ApkDataStore getCacheHelper(SoftwareCacheService softwareCacheService)
	{
		return softwareCacheService.cacheHelper;
	}

	public static SettingStore getSettingsStore(SoftwareCacheService softwareCacheService)
	{
		return softwareCacheService.settingsStore;
	}

	public static SoftwareManager getSoftwareManager(SoftwareCacheService service)
	{
		return service.softwareManager;
	}

	public static Handler getMessageHandler(SoftwareCacheService softwareCacheService)
	{
		return softwareCacheService.messageHandler;
	}
	
	/**
	 * Pairs each installed entity with the first upgrade entry whose soft name equals its package
	 * name and whose update value is 1. It returns a clone of that entity with upgrade flag 1 and
	 * with the download URL, newest version and version code taken from the entry. Results are
	 * keyed by package name, so duplicate installed packages collapse to the last one, and the
	 * output order follows the HashMap rather than the input. A clone failure is logged and that
	 * entity is left out, and the break still ends its search.
	 */
	public static List<SoftwareEntity> findUpdatableApps(List<SoftwareEntity> installedList, ArrayList<MySoftSimpleInfo> upgradeList)
	{
		Map<String,SoftwareEntity> result=new HashMap<String,SoftwareEntity>();
		for (SoftwareEntity entity : installedList)
		{
			for (MySoftSimpleInfo newestApp : upgradeList)
			{
				SoftKey newestAppKey=newestApp.getSoftSimpleInfo().getSoftkey();
				if (newestAppKey.getSoftname().equals(entity.getPkgName()) && newestApp.getUpdate() == 1)
				{
					try {
						SoftwareEntity entityClone=(SoftwareEntity)entity.clone();
						entityClone.setUpgradeFlag(1);
						entityClone.setDownloadUrl(newestApp.getSoftSimpleInfo().getFileurl());
						entityClone.setNewestVersion(newestAppKey.newest_version);
						entityClone.setVersionCode(newestAppKey.versioncode);
						result.put(entity.getPkgName(),entityClone);
					} catch (Exception e) {
						Log.e("getUpdateAppList Exception", entity.getAppName());
					}
					break;
				}
			}
		}
		return new ArrayList<SoftwareEntity>(result.values());
	}

	@Override
	public void onDestroy()
	{
		// Both receivers registered in onCreate are unregistered, and running is cleared so
		// isRunning reports false.
		unregisterReceiver(mySoftReceiver);
		unregisterReceiver(apkReceiver);
		running = false;
		Log.e("SoftwareCacheService:", "onDestroy");
		super.onDestroy();
	}

}
