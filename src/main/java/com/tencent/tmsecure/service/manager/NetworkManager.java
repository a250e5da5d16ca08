/*
 * Wraps a NetworkUsageManager that tracks traffic per package, and exposes its callbacks, logs,
 * interval and enable switch. Every instance method forwards to the delegate stored by onCreate,
 * so each needs onCreate to have run first. isSupportTrafficState instead calls a static method on
 * the delegate class and works even before onCreate.
 */
package com.tencent.tmsecure.service.manager;

import android.content.Context;

import com.tencent.tmsecure.entity.NetworkInfoEntity;
import com.tencent.tmsecure.service.IManagerFactor;
import com.tencent.tmsecure.service.INetworkManagerCallBack;

import java.util.List;

import unnamed.Manager;
import unnamed.NetworkUsageManager;

public final class NetworkManager extends BaseManager {
	/**
	 * Interval selectors with values 0 to 4. setInterval takes a plain int, so nothing in this
	 * class holds callers to these values.
	 */
	public static final int INTERVAL_FOR_BACKGROUND = 0;
	public static final int INTERVAL_FOR_UI = 1;
	public static final int INTERVAL_FOR_FLOW_WIN = 2;
	public static final int INTERVAL_FOR_REAL_TIME_WIN = 3;
	public static final int INTERVAL_FOR_BATTERY_TIME_MIN = 4;
	private NetworkUsageManager networkDelegate;

	NetworkManager() {}

	public final int addCallBack(INetworkManagerCallBack callBack) {
		return networkDelegate.addCallback(callBack);
	}

	public final void clear() {
		networkDelegate.reset();
	}

	public final List<NetworkInfoEntity> getAllLogs() {
		return networkDelegate.getUsageList();
	}

	public final long getDownloadTraffic(String packageName) {
		return networkDelegate.getRxBytes(packageName);
	}

	/**
	 * Returns a long even though setInterval takes an int; the value comes straight from the
	 * delegate.
	 */
	public final long getInterval() {
		return networkDelegate.getInterval();
	}

	public final long getUploadTraffic(String packageName) {
		return networkDelegate.getTxBytes(packageName);
	}

	public final boolean isEnable() {
		return networkDelegate.isRunning();
	}

	public final boolean isSupportTrafficState() {
		return NetworkUsageManager.isSdkSupported();
	}

	public final void notifyConfigChange() {
		networkDelegate.refresh();
	}

	@Override
	final void onCreate(IManagerFactor managerFactor,
			Context context, Manager delegate) {
		super.onCreate(managerFactor, context, delegate);
		// The cast throws ClassCastException for any other Manager type, after super.onCreate has
		// already run.
		networkDelegate = (NetworkUsageManager) delegate;
	}

	/**
	 * Callbacks can be removed by int id or by the callback object itself; both overloads return
	 * whatever INetworkManagerCallBack the delegate hands back.
	 */
	public final INetworkManagerCallBack removeCallBack(int groupId) {
		return networkDelegate.removeCallbackById(groupId);
	}

	public final INetworkManagerCallBack removeCallBack(
			INetworkManagerCallBack callBack) {
		return networkDelegate.removeCallback(callBack);
	}

	public final void setEnable(boolean enabled) {
		networkDelegate.setEnabled(enabled);
	}

	public final void setInterval(int interval) {
		networkDelegate.setInterval(interval);
	}
}
