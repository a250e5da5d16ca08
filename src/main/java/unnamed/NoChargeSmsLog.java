/*
 * Scans SMS and MMS for charging messages through SmsLoader, which reports progress to the handler
 * given to create. It also decides whether a message's sender or text was marked as not charging.
 * The marked logs and caches are static fields shared by every instance. scan loads the logs
 * before starting the loader, isScanning reports the loader's state, and cancel stops it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * The charge-SMS scan of the inbox and the app's MMS (run by SmsLoader), and the log of senders
 * and texts the user marked as not charging (phoneLog, bodyLog; "|"-joined, kept in CacheFactory). The scan posts to the handler,
 * keyed by arg1: 1 start (obj: message count), 2 one message checked (obj: {matched, SmsItem,
 * MMatchSysResult, charged}), 3 done.
 */
public final class NoChargeSmsLog {
    public static String phoneLog;
    public static String bodyLog;
    public static Object bodyCache;
    public static Object phoneNumCache;

    private SmsLoader loader;
    private final Context context;
    private final Handler handler;

    private NoChargeSmsLog(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public static NoChargeSmsLog create(Context context, Handler handler) {
        return new NoChargeSmsLog(context, handler);
    }

    /**
     * True when the user marked the sender or the text of this message as not charging; the logs
     * last read on the check screen win over the caches the SMS engine keeps.
     */
    public static boolean isNoCharge(SmsItem sms) {
        // Precedence is phoneLog first, then phoneNumCache if it is a String, else no log. The
        // body check follows the same order.
        String phones = phoneLog != null ? phoneLog : phoneNumCache instanceof String ? (String) phoneNumCache : null;
        String bodies = bodyLog != null ? bodyLog : bodyCache instanceof String ? (String) bodyCache : null;
        // Entries must match whole. For example, with log "111|222", address "222" matches but
        // "22" does not.
        return inLog(phones, sms.getAddress()) || inLog(bodies, sms.body);
    }

    private static boolean inLog(String log, String value) {
        // A null log, null value or empty value never matches.
        if (log == null || value == null || value.length() == 0) {
            return false;
        }
        // The pipe is escaped because split takes a regex.
        for (String entry : log.split("\\|")) {
            if (entry.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** Starts a scan through SmsLoader; the flag showDeleted is not needed by the scan itself. */
    public void scan(boolean showDeleted) {
        // A call during a running scan is ignored, so only one loader runs at a time.
        if (isScanning()) {
            return;
        }
        // The logs are read from CacheFactory only when not yet set, so values already in memory
        // win.
        if (phoneLog == null) {
            phoneLog = CacheFactory.getInstance().getString("nocharge_phonenum_smslog");
        }
        if (bodyLog == null) {
            bodyLog = CacheFactory.getInstance().getString("nocharge_body_smslog");
        }
        // Each scan replaces the previous loader.
        loader = new SmsLoader(handler, 0);
        loader.start();
    }

    public boolean isScanning() {
        return loader != null && loader.running;
    }

    public void cancel() {
        if (loader != null) {
            // With no scan started this does nothing.
            loader.cancel();
        }
    }
}
