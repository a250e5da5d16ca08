/*
 * Every timed-scan alarm opens VirusScanWarningDialog. It starts in a new task because a
 * receiver's context has none to start it in.
 */
package com.tencent.qqpimsecure.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqpimsecure.ui.activity.VirusScanWarningDialog;

/**
 * Target of the timed-scan alarms (VirusTimingScanView.ACTION_TIMING_SCAN): shows the scan reminder.
 */
public class VirusTimingScanReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startActivity(new Intent(context, VirusScanWarningDialog.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
