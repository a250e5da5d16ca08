/*
 * Reacts only to the boot broadcast, and also formats the two boot statistics strings from app
 * resources.
 */
package com.tencent.qqpimsecure.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqpimsecurepad.R;

import unnamed.BootStatsTask;

/**
 * BOOT_COMPLETED: starts the protection service and, on its own thread, the boot statistics
 * (boot time and the number of other apps started at boot) for the status-bar report.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            return;
        }
        context.startService(new Intent(context, SecureService.class));
        // Runs the statistics on a new thread so onReceive returns without waiting; the task is
        // given this receiver.
        new Thread(new BootStatsTask(this)).start();
    }

    /** Boot time in seconds with one decimal, e.g. 45000 ms gives the text for 45.0 s. */
    public static String formatBootTime(long elapsedMillis) {
        return String.format(BelnoNorApplication.getAppContext().getString(R.string.boot_stats_time),
                elapsedMillis / 1000f);
    }

    /**
     * Fills the count into the string resource's format with String.format. It uses the
     * application context, so callers need not pass one.
     */
    public static String formatAppCount(int count) {
        return String.format(BelnoNorApplication.getAppContext().getString(R.string.boot_stats_app_count), count);
    }
}
