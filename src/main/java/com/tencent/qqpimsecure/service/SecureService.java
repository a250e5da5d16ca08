/*
 * On creation the service registers the battery receiver and, when the stored protection status is
 * on, enables features 1 to 9. Each start command is then matched against two actions. On
 * destruction it unregisters the receiver and hides the traffic window.
 */
package com.tencent.qqpimsecure.service;

import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.tmsecure.service.TMSService;

import unnamed.SecureFeatureManager;
import unnamed.ServiceFacade;
import unnamed.SettingStore;
import unnamed.TrafficMonitorWindow;

/**
 * The resident protection service. When the protection is on it switches on features 1 to 9 of
 * SecureFeatureManager (feature 3 has ActionReporter show the ongoing protection notice). Actions:
 * the cloud-tips fetch and showing or hiding the floating traffic window.
 */
public class SecureService extends TMSService {

    public static final String ACTION_CLOUD_SERVICE = "com.tencent.action.cloud_service";

    public static final String ACTION_SUSPENSION_WINDOW = "action_is_open_suspession_window";

    private SecureFeatureManager featureManager;

    private TrafficMonitorWindow trafficWindow;

    /**
     * Created with the service, registered in onCreate and unregistered in onDestroy; the two
     * calls must stay paired.
     */
    private BatteryEventReceiver batteryReceiver = new BatteryEventReceiver();

    @Override
    public void onCreate() {
        super.onCreate();
        featureManager = new SecureFeatureManager();
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        SettingStore settings = ServiceFacade.getSettings();
        if (settings.isOpenStatus()) {
            // Keeps the open time if one is recorded, otherwise starts the uptime counter now.
            settings.setOpenStatus(true);
            for (byte i = 1; i <= 9; i++) {
                featureManager.setFeatureEnabled(this, i, true);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY, a restart after the process is killed can deliver a null intent, so
        // the action is read behind a null check.
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_CLOUD_SERVICE.equals(action)) {
            // Index 0 only stores the context that the cloud task reads.
            featureManager.setFeatureEnabled(this, (byte) 0, true);
            SecureFeatureManager.startCloudTasks();
        } else if (ACTION_SUSPENSION_WINDOW.equals(action)) {
            // The first request creates the window; later requests only ask it to update its
            // visibility.
            if (trafficWindow == null) {
                trafficWindow = new TrafficMonitorWindow(this);
            } else {
                trafficWindow.updateVisibility();
            }
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(batteryReceiver);
        // The window exists only if the window action ever arrived, hence the null check.
        if (trafficWindow != null) {
            trafficWindow.hide();
        }
        super.onDestroy();
    }
}
