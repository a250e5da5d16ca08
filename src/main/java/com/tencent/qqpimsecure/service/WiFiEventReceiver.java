/*
 * Watches Wi-Fi state and signal-strength broadcasts to drive battery-saving Wi-Fi shutdown. When
 * Wi-Fi starts enabling and both the battery-save and by-time settings are on, a WifiCheckTask is
 * posted after the stored delay. On a signal change with the by-signal setting on, any pending
 * weak-signal task is cancelled, and a WeakSignalWifiDisableTask is posted one minute later if the
 * signal level is zero. The static flags are shared by all instances: ignoreWifiEvent swallows one
 * enabling or disabling event, and wifiEnabled records the last state that was not swallowed.
 */
package com.tencent.qqpimsecure.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.tencent.tmsecure.utils.Log;

import unnamed.BatteryManagerDao;
import unnamed.ServiceFacade;
import unnamed.WifiCheckTask;
import unnamed.WeakSignalWifiDisableTask;

public class WiFiEventReceiver extends BroadcastReceiver {
	// when set, the next wifi state change is skipped once
	public static boolean ignoreWifiEvent;
	public static boolean wifiEnabled = false;
	private Runnable rssiCheckTask;
	private Handler rssiHandler;
	private String tag = "WiFiEventReceiver";

	public static String getTag(WiFiEventReceiver receiver) {
		return receiver.tag;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		BatteryManagerDao dao = ServiceFacade.getCacheStore();
		String action = intent.getAction();
		if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
			// The default of 0 equals WIFI_STATE_DISABLING, so a missing extra is handled as
			// disabling.
			int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
			if (state == WifiManager.WIFI_STATE_DISABLING) {
				Log.i(tag, "close wifi");
				if (ignoreWifiEvent) {
					ignoreWifiEvent = false;
				} else {
					wifiEnabled = false;
				}
			} else if (state == WifiManager.WIFI_STATE_ENABLING) {
				Log.i(tag, "open wifi");
				if (ignoreWifiEvent) {
					ignoreWifiEvent = false;
				} else {
					wifiEnabled = true;
					if (dao.isBatterySaveSwitch()) {
						if (dao.isWifiAutoCloseByTime()) {
							Handler handler = new Handler();
							handler.postDelayed(
									new WifiCheckTask(this, context), dao
											.getWifiAutoCloseTime());
						}
					}
				}
			}
		} else if (action.equals(WifiManager.RSSI_CHANGED_ACTION)) {
			if (dao.isBatterySaveSwitch()) {
				if (dao.isWifiAutoCloseBySignal()) {
					// Cancels the weak-signal task posted earlier, so only the latest signal
					// reading can have one pending.
					if (rssiHandler != null && rssiCheckTask != null) {
						rssiHandler.removeCallbacks(rssiCheckTask);
						rssiHandler = null;
						rssiCheckTask = null;
					}
					WifiManager wm = (WifiManager) context
							.getSystemService(Context.WIFI_SERVICE);
					// The stored setting divides 100 to give the number of levels. For example, a
					// setting of 25 gives 4 levels, and level 0 is the weakest band.
					int signalLevelInput = 100 / dao.getWifiAutoCloseSignal();
					int rssi = wm.getConnectionInfo().getRssi();
					int signalLevel = 0;
					// No task is scheduled while Wi-Fi is enabling or disabling, but the rssi is
					// still logged.
					if (wm.getWifiState() != WifiManager.WIFI_STATE_ENABLING
							&& wm.getWifiState() != WifiManager.WIFI_STATE_DISABLING) {
						signalLevel = WifiManager.calculateSignalLevel(rssi,
								signalLevelInput);
						if (signalLevel == 0) {
							rssiHandler = new Handler();
							rssiCheckTask = new WeakSignalWifiDisableTask(this, wm);
							rssiHandler.postDelayed(rssiCheckTask, 60000l);
						}
					}
					Log.i(tag, "wifi rssi::" + rssi);
				}
			}
		}
	}
}
