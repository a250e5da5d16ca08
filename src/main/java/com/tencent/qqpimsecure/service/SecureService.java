package com.tencent.qqpimsecure.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.qqpimsecure.ui.activity.SplashActivity;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.TMSService;

import unnamed.DeviceProfiles;
import unnamed.SecureFeatureManager;
import unnamed.ServiceFacade;
import unnamed.SettingStore;
import unnamed.TrafficMonitorWindow;

/**
 * The resident protection service. When the protection is on it switches on features 1 to 9 of
 * SecureFeatureManager and shows the ongoing "protecting" notification. Actions: the cloud-tips
 * fetch and showing or hiding the floating traffic window.
 */
public class SecureService extends TMSService {

    public static final String ACTION_CLOUD_SERVICE = "com.tencent.action.cloud_service";

    public static final String ACTION_SUSPENSION_WINDOW = "action_is_open_suspession_window";

    private static final int NOTIFICATION_ID = 1;

    private SecureFeatureManager featureManager;

    private TrafficMonitorWindow trafficWindow;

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
            if (settings.isServiceIconShow()) {
                showNotification();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_CLOUD_SERVICE.equals(action)) {
            // Index 0 only stores the context that the cloud task reads.
            featureManager.setFeatureEnabled(this, (byte) 0, true);
            SecureFeatureManager.startCloudTasks();
        } else if (ACTION_SUSPENSION_WINDOW.equals(action)) {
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
        if (trafficWindow != null) {
            trafficWindow.hide();
        }
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    private void showNotification() {
        Notification notification = new Notification();
        notification.icon = R.drawable.icon;
        notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, SplashActivity.class),
                PendingIntent.FLAG_IMMUTABLE);
        DeviceProfiles.getProfile().buildNotification(notification, this, pendingIntent, 2);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
    }
}
