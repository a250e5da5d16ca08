/*
 * Turns each battery broadcast into a percentage and compares the plugged state with the one
 * stored in BatteryManagerDao. It acts only when that state changes.
 */
package com.tencent.qqpimsecure.service;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;

import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.NetSetManager;

import unnamed.BatteryManagerDao;
import unnamed.ServiceFacade;

/**
 * Registered for BATTERY_CHANGED. Keeps the current level, records in BatteryManagerDao when
 * charging starts and the time and level when it stops, and on the start of charging turns on
 * Wi-Fi, mobile data and Bluetooth when their "open while charging" options are set.
 */
public class BatteryEventReceiver extends BroadcastReceiver {

    /** Battery level in percent from the last BATTERY_CHANGED, -1 before the first one. */
    public static int batteryLevel = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        // A missing level yields -1 and a missing scale yields 100. The guard below then skips the
        // update, so batteryLevel keeps its last value.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level >= 0 && scale > 0) {
            // Scales the raw level to a percentage with integer division, for example level 45 of
            // scale 50 gives 90.
            batteryLevel = level * 100 / scale;
        }
        // Any nonzero plugged value counts as charging, whatever the power source.
        boolean charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        BatteryManagerDao dao = ServiceFacade.getCacheStore();
        boolean wasCharging = dao.isCharging();
        // Only a change of state goes further, so repeated broadcasts while plugged or unplugged
        // do not reopen radios or overwrite the last charge record.
        if (charging == wasCharging) {
            return;
        }
        dao.setCharging(charging);
        if (charging) {
            openByCharge(context, dao);
        } else {
            dao.setLastChargeTime(System.currentTimeMillis());
            // Uses the percentage stored above, which can still be -1 if no valid level has
            // arrived yet.
            dao.setLastChargedPercent(batteryLevel);
        }
    }

    private static void openByCharge(Context context, BatteryManagerDao dao) {
        if (dao.isWifiAutoOpenByCharge()) {
            ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        }
        if (dao.isNetworkAutoOpenByCharge()) {
            ManagerCreator.getManager(NetSetManager.class).setMobileDataEnabledFromReflect(true);
        }
        if (dao.isBluetoothAutoOpenByCharge()) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && !adapter.isEnabled()) {
                adapter.enable();
            }
        }
    }
}
