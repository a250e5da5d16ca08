/*
 * Measures how long boot took and how many third-party apps listen for boot completion, then
 * reports both as one comma-joined text. run takes the device uptime only while it is at most ten
 * minutes, minus the time spent sleeping. It then counts non-system packages that have
 * BOOT_COMPLETED receivers. Finally it posts a StatsPostTask to the main looper, which hands the
 * text to ActionReporter.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.SystemClock;

import com.tencent.qqpimsecure.service.BootReceiver;
import com.tencent.qqpimsecure.service.BelnoNorApplication;

public final class BootStatsTask implements Runnable {
    private BootReceiver receiver;

    public BootStatsTask(BootReceiver bootReceiver) {
        receiver = bootReceiver;
    }

    @Override
    public final void run() {
        int i = 0;
        long elapsed;
        // Up to ten tries, ten seconds apart; the sleep time is subtracted from the result
        while (true) {
            if (i >= 10) {
                elapsed = 0;
                break;
            }
            long elapsedRealtime = SystemClock.elapsedRealtime();
            if (elapsedRealtime <= 600000) {
                // Example: on the third try (i = 2) with 590000 ms of uptime, elapsed is 590000 -
                // 20000 = 570000.
                elapsed = elapsedRealtime - ((long) i) * 10000;
                break;
            }
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            i++;
        }
        // Zero means all ten tries saw more than 600000 ms of uptime, and nothing is reported.
        if (elapsed != 0) {
            String lastPackage = "";
            int count = 0;
            for (ResolveInfo resolveInfo : BelnoNorApplication.getAppContext().getPackageManager()
                    .queryBroadcastReceivers(new Intent("android.intent.action.BOOT_COMPLETED"), PackageManager.GET_DISABLED_COMPONENTS)) {
                if ((resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    // Only adjacent duplicates are skipped, so an app's several receivers count
                    // once when they are listed together. The hard-coded package is never counted
                    // and does not update lastPackage.
                    if (!packageName.equals(lastPackage)) {
                        new VersionHelper();
                        if (!packageName.equals("com.tencent.qqpimsecurepad")) {
                            count++;
                            lastPackage = packageName;
                        }
                    }
                }
            }
            String text = BootReceiver.formatBootTime(elapsed) + "," + BootReceiver.formatAppCount(count);
            // Posting to the main looper makes reportStats run on the main thread rather than on
            // the thread that ran this task.
            Handler handler = new Handler(BelnoNorApplication.getAppContext().getMainLooper());
            handler.post(new StatsPostTask(this, text));
        }
    }
}
