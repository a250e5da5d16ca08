/*
 * Handles a broadcast by running a traffic query through the traffic adjust manager, but only when
 * the saved auto-adjust setting is on.
 */
package com.tencent.qqpimsecure.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.LogUtil;
import unnamed.NetworkDataManager;
import unnamed.TrafficAdjustManager;

public class TrafficTaskReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		boolean trafficAutoAdjust = new NetworkDataManager(BelnoNorApplication
				.getAppContext()).isTrafficAutoAdjust();

		if (!trafficAutoAdjust) {
			return;
		}
		TrafficAdjustManager trafficAdjustManager = TrafficAdjustManager
				.getInstance(context);
		// Exceptions from the query are logged by message and not rethrown, so the receiver
		// returns normally.
		try {
			trafficAdjustManager.queryTraffic(false, false);
		} catch (Exception e) {
			LogUtil.e("TrafficTaskReceiver", e.getMessage());
		}
	}
}
