/*
 * Builds all of the app's status-bar notices, one per id, so a new post under an id replaces the
 * earlier notice. The public methods choose an id, text, ticker and target activity, and every one
 * ends in post or cancel. These send messages to the Notifier's handler on the main looper, so
 * posts and cancels take effect in the order they were sent. Some notices check
 * NotificationController switches first, and short notices start a ShortNoticeRemoverThread after
 * they are posted.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.ui.activity.DownloadManagerActivity;
import com.tencent.qqpimsecure.ui.activity.InterruptCenterActivity;
import com.tencent.qqpimsecure.ui.activity.MonitorLogActivity;
import com.tencent.qqpimsecure.ui.activity.ScanResultActivity;
import com.tencent.qqpimsecure.ui.activity.SecureSpaceActivity;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.TelephonyEntity;

import java.util.Collection;
import java.util.List;

/**
 * The app's status-bar notices. Ids: 10 downloads running, 11 interception (blocked messages and
 * calls, charging messages), 12 private space, 13 protection state, 14 forbidden permission
 * requests, 15 scan of a new app, 16
 * download results, 17 short notices that go away after five seconds. Notices are posted and
 * cancelled through the notifier's handler on the main thread.
 */
public final class ActionReporter {
    static final int ID_DOWNLOADING = 10;
    static final int ID_INTERCEPT = 11;
    static final int ID_SECURE = 12;
    static final int ID_PROTECTION = 13;
    static final int ID_PERMISSION = 14;
    static final int ID_NEW_APP = 15;
    static final int ID_DOWNLOAD_RESULT = 16;
    static final int ID_SHORT = 17;

    private static final String CHANNEL = "secure_notices";
    /**
     * Created lazily by getInstance on the application context; every caller shares its notifier
     * and settings.
     */
    private static ActionReporter instance;

    /**
     * Holds the notification manager and the handler that posts (what 0) and cancels (what 1).
     */
    public static final class Notifier {
        public final NotificationManager notificationManager;
        public final NotificationHandler handler;

        Notifier(NotificationManager manager) {
            this.notificationManager = manager;
            // The handler runs on the main looper no matter which thread creates the notifier, so
            // every notice is shown from that one thread.
            this.handler = new NotificationHandler(this, Looper.getMainLooper());
        }
    }

    final Notifier notifier;
    private final Context context;
    /**
     * The settings object is fetched once, when the single instance is created.
     */
    private final SettingStore settings = ServiceFacade.getSettings();

    private ActionReporter(Context context) {
        this.context = context;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; on older versions the builder below is created
        // without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.QQ_AN_QUAN_ZHU_SHOU), NotificationManager.IMPORTANCE_DEFAULT));
        }
        this.notifier = new Notifier(manager);
    }

    public static synchronized ActionReporter getInstance() {
        if (instance == null) {
            instance = new ActionReporter(BelnoNorApplication.getAppContext());
        }
        return instance;
    }

    // Posting.

    private void post(int id, String text, String ticker, Intent target, boolean ongoing) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        // Without a target the notice opens the app's launch activity; if the package has none, an
        // empty Intent is used so the pending intent can still be built.
        if (target == null) {
            target = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        if (target == null) {
            target = new Intent();
        }
        // NEW_TASK is needed because the activity starts from a pending intent made on a
        // non-activity context. The flag is added to the caller's own Intent object.
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An ongoing notice cannot be swiped away and is not cancelled automatically; every other
        // notice goes away once tapped. The id is also the pending intent's request code, and
        // FLAG_UPDATE_CURRENT replaces the extras of an earlier pending intent with the same id
        // and target, so a new scan result's Bundle reaches the activity.
        builder.setSmallIcon(R.drawable.icon)
                .setContentTitle(context.getString(R.string.QQ_AN_QUAN_ZHU_SHOU))
                .setContentText(text)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing)
                .setContentIntent(PendingIntent.getActivity(context, id, target,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        if (ticker != null) {
            builder.setTicker(ticker);
        }
        Message msg = notifier.handler.obtainMessage(0);
        msg.arg1 = id;
        msg.obj = builder.build();
        notifier.handler.sendMessage(msg);
    }

    private void cancel(int id) {
        Message msg = notifier.handler.obtainMessage(1);
        msg.arg1 = id;
        notifier.handler.sendMessage(msg);
    }

    private void postShort(String text, Thread remover) {
        // The post message is queued before the remover thread starts, so any message that thread
        // sends later is handled after it.
        post(ID_SHORT, text, text, null, false);
        remover.start();
    }

    /**
     * Five seconds after a short notice: it is taken away.
     */
    final void handleDelayedTask() {
        // Handing the NotificationCancelPoster to the handler moves its work to the main thread,
        // behind any post that is still queued.
        notifier.handler.post(new NotificationCancelPoster(this));
    }

    private static String who(TelephonyEntity entity) {
        if (entity == null) {
            return "";
        }
        // A null or empty name falls back to the phone number, and a null entity gives the empty
        // string.
        return entity.name != null && entity.name.length() > 0 ? entity.name : entity.phoneNum;
    }

    // Interception (11).

    /**
     * Shows the unread blocked messages and calls; with none left the notice goes.
     */
    private void showIntercept(String ticker) {
        // With the switch off nothing is posted or cancelled, so an earlier interception notice
        // stays as it was.
        if (!NotificationController.getInstance().isShowNotification()) {
            return;
        }
        int sms = settings.getUnreadCount();
        int calls = settings.getUnreadCallLogs();
        // The notice is removed only when both counts are zero or less: 0 messages and 2 calls
        // still post a summary showing 0 and 2.
        if (sms <= 0 && calls <= 0) {
            cancel(ID_INTERCEPT);
            return;
        }
        // Each refresh replaces the notice under id 11, so the text always shows the current
        // unread totals while the ticker names only the latest event.
        post(ID_INTERCEPT, context.getString(R.string.notify_intercept_summary, sms, calls), ticker,
                new Intent(context, InterruptCenterActivity.class), false);
    }

    /**
     * kind 2: a message was blocked.
     */
    public final void reportEvent(int kind, TelephonyEntity entity) {
        showIntercept(context.getString(R.string.notify_blocked_from, who(entity)));
    }

    public final void recordCall(int kind, TelephonyEntity entity) {
        showIntercept(context.getString(R.string.notify_blocked_from, who(entity)));
    }

    public final void recordBlockedCall(String number) {
        showIntercept(context.getString(R.string.notify_blocked_from, number));
    }

    public final void recordMissedCall(String number) {
        showIntercept(context.getString(R.string.notify_missed_call, number));
    }

    /**
     * Refreshes the notice after messages were read; visible adds a ticker.
     */
    public final void setTipVisible(boolean visible) {
        // A null ticker updates the notice without scrolling text in the status bar.
        showIntercept(visible ? context.getString(R.string.QQ_AN_QUAN_ZHU_SHOU) : null);
    }

    /**
     * A charging message came in that the user has not marked as free: the charge tip is shown.
     */
    public final void setNoChargeMode(boolean charging) {
        // The flag is written with commit, which returns only after the value is stored; false
        // clears the flag but leaves a tip that is already shown in place.
        CacheFactory.getInstance().editor.putBoolean("isshowtip", charging).commit();
        if (charging) {
            report(true);
        }
    }

    /**
     * The charge-message tip (with the counted charging messages); alert adds a ticker.
     */
    public final void report(boolean alert) {
        String text = context.getString(R.string.notify_charge_sms, settings.getChargeCount());
        // The tip shares id 11 with the interception summary, so each replaces the other; with no
        // target it opens the app's launch activity.
        post(ID_INTERCEPT, text, alert ? text : null, null, false);
    }

    /**
     * Takes the notice with this id away.
     */
    public final void report(int id) {
        cancel(id);
    }

    public final void reportAction(int id) {
        cancel(id);
    }

    // Private space (12): its own neutral texts, so the notice shows nothing private.

    private void showSecure(String title, String body) {
        if (!NotificationController.getInstance().isShowSecureNotification()) {
            return;
        }
        // The body is appended after a space only when it is non-empty: title "A" with an empty
        // body gives "A", and a null title with body "B" gives " B".
        String text = (title == null ? "" : title) + (body == null || body.length() == 0 ? "" : " " + body);
        post(ID_SECURE, text, text, new Intent(context, SecureSpaceActivity.class), false);
    }

    /**
     * A private-space message arrived.
     */
    public final void flush() {
        showSecure(settings.getSecureMessageTitle(), settings.getSecureMessageContent());
    }

    /**
     * A private-space contact called.
     */
    public final void flushStats() {
        showSecure(settings.getSecureCallNoticeTitle(), settings.getSecureCallNoticeBody());
    }

    /**
     * A private-space call log was kept.
     */
    public final void recordCallLog(TelephonyEntity entity) {
        showSecure(settings.getSecureCallNoticeTitle(), settings.getSecureCallNoticeBody());
    }

    // Protection state (13).

    /**
     * Shows whether protection is on; alert also gives a short notice of it.
     */
    public final void report(boolean alert, boolean refresh) {
        boolean on = settings.isOpenStatus();
        String text = context.getString(on ? R.string.notify_protection_on : R.string.notify_protection_off);
        // The ongoing protection notice shows only while protection is on and the icon setting
        // allows it; otherwise it is cancelled, so turning either one off removes it.
        if (on && settings.isServiceIconShow()) { // the settings' "Show service icon"
            post(ID_PROTECTION, text, null, null, true);
        } else {
            cancel(ID_PROTECTION);
        }
        if (alert) {
            // The short notice uses id 17 and is posted whether or not the ongoing notice above is
            // shown.
            postShort(text, new ShortNoticeRemoverThread(this));
        }
    }

    public final void reportFilterChange(boolean alert, boolean refresh) {
        report(alert, refresh);
    }

    public static void report() {
        getInstance().report(false, true);
    }

    // Permission monitor (14).

    /**
     * Permission requests forbidden since the log was last opened; the notice opens the log.
     */
    public final void reportForbiddenRequests(int count) {
        String text = context.getString(R.string.notify_permission_forbidden, count);
        // Each new count replaces the notice, so only the latest total is shown.
        post(ID_PERMISSION, text, text, new Intent(context, MonitorLogActivity.class), false);
    }

    // New apps (15).

    /**
     * Before the scan of a new app (all null/false) this shows that it runs; afterwards the
     * result, as onScanFinished does.
     */
    public final void report(String appName, boolean success, boolean clean, Bundle results) {
        if (appName == null) {
            // The scanning notice is ongoing, so it stays until onScanFinished cancels or replaces
            // it.
            post(ID_NEW_APP, context.getString(R.string.notify_scanning_app), null, null, true);
        } else {
            onScanFinished(appName, success, clean, results);
        }
    }

    /**
     * A clean app gives a short notice; a risky one (results set) a notice that opens the
     * results.
     */
    public final void onScanFinished(String appName, boolean success, boolean clean, Bundle results) {
        // The cancel is queued on the same handler before the result post, so it removes only the
        // scanning notice and never the new one.
        cancel(ID_NEW_APP);
        // Results are checked before success. A risky result is posted with its Bundle under
        // "data" and the name under "info". A successful scan without results gives a short
        // notice. A failed scan without results leaves nothing shown.
        if (results != null) {
            Intent intent = new Intent(context, ScanResultActivity.class);
            intent.putExtra("data", results);
            intent.putExtra("info", appName);
            String text = context.getString(R.string.notify_app_risk, appName);
            post(ID_NEW_APP, text, text, intent, false);
        } else if (success) {
            postShort(context.getString(R.string.notify_app_safe, appName), new ShortNoticeRemoverThread(this));
        }
    }

    // Downloads (10, 16).

    public final void reportStart(String pkgName) {
        post(ID_DOWNLOADING, context.getString(R.string.notify_downloading, 1, 0), null,
                new Intent(context, DownloadManagerActivity.class), true);
    }

    /**
     * Progress of the running downloads: their count and average percent.
     */
    public final void report(List<DownloadItem> items) {
        // A null or empty list removes the progress notice, and the division by the list size
        // below is never reached.
        if (items == null || items.isEmpty()) {
            cancel(ID_DOWNLOADING);
            return;
        }
        // Each item's progress is summed and multiplied by 100, so items at 0.5 and 0.25 give a
        // sum of 0.75 and (int)(75 / 2) = 37 percent, with a count of 2.
        float sum = 0;
        for (DownloadItem item : items) {
            sum += item.progress;
        }
        post(ID_DOWNLOADING, context.getString(R.string.notify_downloading, items.size(), (int) (sum * 100 / items.size())),
                null, new Intent(context, DownloadManagerActivity.class), true);
    }

    public final void reportItem(DownloadItem item) {
        post(ID_DOWNLOAD_RESULT, context.getString(R.string.notify_download_paused, item.appLabel), null,
                new Intent(context, DownloadManagerActivity.class), false);
    }

    public final void reportBatch(Collection<DownloadItem> failed) {
        // Nothing is posted for a null or empty batch, so an earlier result notice stays.
        if (failed == null || failed.isEmpty()) {
            return;
        }
        String text = context.getString(R.string.notify_download_failed, failed.size());
        post(ID_DOWNLOAD_RESULT, text, text, new Intent(context, DownloadManagerActivity.class), false);
    }

    // Other notices (17).

    public final void notifyUser(Context ctx, String text) {
        // Unlike reportStats, this starts no remover thread, so the notice under id 17 stays until
        // it is tapped or replaced.
        post(ID_SHORT, text, text, null, false);
    }

    public final void reportStats(String text) {
        postShort(text, new ShortNoticeRemoverThread(this));
    }
}
